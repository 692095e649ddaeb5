/*
 * Shows the route of one on-duty request on a Google map and keeps refreshing it while the request
 * is still open. onCreate reads the request from the intent, starts observing the view model's
 * location list, asks for the map and posts a runnable on a main-thread Handler. That runnable
 * loads the track and reposts itself every 10 seconds while there is no check-out time. Each
 * emission rebuilds trackPoints, which are drawn by the observer once the map exists, or by
 * onMapReady if the data came first.
 */
package com.gardavik.liveTracking

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.gardavik.activities.BaseErpActivity
import com.gardavik.attendance.viewmodel.OnDutyViewModel
import com.gardavik.demohrm.R
import com.gardavik.model.attendance.OdRequestModel
import com.gardavik.viewmodel2.attendance.DocumentViewModel

class LiveTrackingActivity : BaseErpActivity(),
    OnMapReadyCallback {
    /**
     * Assigned only in onMapReady; the observer checks isInitialized because location data can
     * arrive before the map does.
     */
    private lateinit var googleMap: GoogleMap
    private var viewModel: DocumentViewModel? = null
    private var odRequest = OdRequestModel()
    /**
     * Bound to the main looper, so every load and repost in scheduleLocationUpdate runs on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var refreshRunnable: Runnable? = null

    override fun initViews() {
    }

    // Keeps polling every 10 seconds until the request has a check-out time
    private fun scheduleLocationUpdate(activity: LiveTrackingActivity) {
        viewModel?.loadLocationTrack(activity,odRequest.id)
        // odRequest is only assigned in onCreate, so this test uses the check-out time from the
        // intent: a request that already has one gets a single load and no repost. The text "null"
        // counts as a missing value.
        if ((odRequest.checkOutTime == null || odRequest.checkOutTime!!.isEmpty() || odRequest.checkOutTime.equals(
                "null",
                ignoreCase = true
            ))
        ) {
            handler.postDelayed(refreshRunnable!!, 10000)
        }
    }

    override fun setupToolbar() {

    }

    private fun observeTrackingData() {
        viewModel?.getLocationList()?.observe(this) { output ->
            if (output!=null) {
                trackPoints.clear()
                // Each emission replaces the whole route, so the old polyline and markers are
                // removed before the new points are drawn.
                if (::googleMap.isInitialized) googleMap.clear()
                for (i in output.indices) {
                    println("object: $output")
                    val lat = output[i].latitude
                    val lng = output[i].longitude
                    // Points without a fix (0, 0) stay out of the route and the camera bounds
                    if (lat != 0.0 && lng != 0.0) {
                        trackPoints.add(LatLng(lat, lng))
                    }
                }
                if (::googleMap.isInitialized) drawRoute(trackPoints)
            } else {
                Toast.makeText(this,"Data not found!",Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun drawRoute(trackPoints: ArrayList<LatLng>) {
        if (trackPoints.size > 0) {
            val builder = LatLngBounds.Builder()
            for (point in trackPoints) {
                builder.include(point)
            }
            val bounds = builder.build()
            // Leaves 10 pixels of padding around the bounds; a single point still builds bounds,
            // and both markers then sit on it.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10))

            val polylineOptions =
                PolylineOptions()
            polylineOptions.color(Color.BLACK)
            polylineOptions.width(10f)
            polylineOptions.addAll(trackPoints)
            googleMap.addPolyline(polylineOptions)

            // Add markers for start and end points
            val markerOptions =
                MarkerOptions()
            // The first point gets the default marker at hue 0; the last point below uses the
            // ic_startpoint drawable.
            markerOptions.position(trackPoints[0])
                .icon(BitmapDescriptorFactory.defaultMarker(0f))
            googleMap.addMarker(markerOptions)

            val markerOptions2 =
                MarkerOptions()
            markerOptions2.position(trackPoints[trackPoints.size - 1])
                .icon(
                    BitmapDescriptorFactory.fromResource(
                        R.drawable.ic_startpoint
                    )
                )
            googleMap.addMarker(markerOptions2)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Stops the polling loop so no refresh is posted for a finishing activity.
        handler.removeCallbacks(refreshRunnable!!)
        finish()
    }

    override fun setListeners() {
    }

    private var mapFragment: SupportMapFragment? = null
    /**
     * Shared between the observer, which refills it, and onMapReady, which draws whatever it holds
     * when the map arrives.
     */
    private var trackPoints = ArrayList<LatLng>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_tracking)
        viewModel = ViewModelProviders.of(
            this,
            DocumentViewModel.DocumentViewModelFactory(OnDutyViewModel(this))
        )[DocumentViewModel::class.java]
        // The caller must pass the request under the "ODRequestModel" key; its id drives every
        // track load.
        odRequest =
            intent.getParcelableExtra<OdRequestModel?>("ODRequestModel")!!

        observeTrackingData()
        mapFragment =
            supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment!!.getMapAsync(this)

        // Posted at once, so the first load does not wait 10 seconds.
        refreshRunnable = Runnable { scheduleLocationUpdate(this) }
        handler.post(refreshRunnable!!)

    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        drawRoute(trackPoints)
    }

    override fun onDestroy() {
        refreshRunnable?.let { handler.removeCallbacks(it) }
        super.onDestroy()
    }
}
