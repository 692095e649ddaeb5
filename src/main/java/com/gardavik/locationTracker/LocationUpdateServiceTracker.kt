/*
 * Runs as a started service that receives fused location fixes every few seconds and, while a
 * stored trip flag is set, adds the distance between accepted fixes to a running total kept in
 * TrackerPreferences. onCreate prepares the request, the callback, the channel and the foreground
 * notification, and onStartCommand registers for updates. Each fix then flows from the callback
 * through onLocationChanged into updateTripDistance. The anchor coordinates, the total and a
 * first-time flag live in preferences and so outlast one service instance, while the restart
 * counter lives only in memory. Once the trip flag is cleared, the next fix tears the service down
 * through stopTracking.
 */
package com.gardavik.locationTracker

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.gardavik.demohrm.R
import com.gardavik.util.PrefUtils
import com.gardavik.util.StringUtils

/**
 * Implementing LocationListener makes onLocationChanged the single entry point that the fused
 * callback also feeds.
 */
class LocationUpdateServiceTracker : Service() , GoogleApiClient.ConnectionCallbacks,
    LocationListener,
    GoogleApiClient.OnConnectionFailedListener {

    private lateinit var mFusedLocationClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback
    private lateinit var notificationManager: NotificationManager
    /**
     * Picked in onCreate from two alternating ids and used for both startForeground and every
     * notify, so each per-fix notify replaces the same notification.
     */
    private var notificationId =0
    /**
     * Counts distance computations since the last self-restart; it is held in memory only and
     * starts at 0 in every new instance.
     */
    private var trackerCounter = 0
    private lateinit var locationRequest: LocationRequest

    private lateinit var apiClient: GoogleApiClient
    override fun onBind(intent: Intent?): IBinder? {
        Log.e(LOG_TAG, "onBind: ")
        return null
    }
    override fun onCreate() {
        super.onCreate();
        Log.e(LOG_TAG, "onCreate LocationUpdateServiceTracker ")

        // alternate between two notification ids on every start
        notificationId = if (TrackerPreferences().getInt(this,TrackerKeys.getCurrentTrackerNotificationId()) == 1239906)
            1239905 else 1239906

        Log.d("trackerNotificationId", "$notificationId")

        buildGoogleApiClient()
        configureLocationRequest()
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // A result can carry several batched fixes; they are handled in order and null entries are
        // skipped.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                for (location in locationResult.locations){
                    if (location != null) {
                        onLocationChanged(location)
                    }
                }
            }
        }

        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // On O and later the channel must exist before any notification naming CHANNEL_ID_TWO is
        // posted, so it is created before the foreground start is queued.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(CHANNEL_ID_TWO, name, importance)
            notificationManager.createNotificationChannel(mChannel)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Handler() binds to this thread's looper, so startForeground runs only after onCreate
            // returns. Before O the service is never put in the foreground.
            Handler().post(Runnable {
                startForegroundWithNotification(this)
            })
        }

        TrackerPreferences().putInt(this,TrackerKeys.getCurrentTrackerNotificationId(),notificationId)

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.e(LOG_TAG, "onStartCommand")
        startLocationUpdates()
        // START_STICKY lets the system recreate the service after killing it; onStartCommand then
        // registers for updates again.
        return START_STICKY
    }
    override fun onDestroy() {
        // Without this the fused client would keep calling locationCallback after the service is
        // gone.
        mFusedLocationClient.removeLocationUpdates(locationCallback)
        super.onDestroy()
        Log.e(LOG_TAG, "onDestroy")
    }
    private fun configureLocationRequest() {
        locationRequest = LocationRequest()
        // Interval and fastest interval are equal, so fixes arrive at most once every 5000 ms.
        locationRequest.setInterval(5000L)
        locationRequest.setFastestInterval(5000L)
        locationRequest.setPriority(100)
    }

    /**
     * setOnlyAlertOnce keeps the repeated notify on every fix from alerting again for the same id.
     */
    private fun buildNotification(): Notification {
        val builder: Notification.Builder?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = Notification.Builder(
                applicationContext
            )
                .setChannelId(CHANNEL_ID_TWO)
                .setContentText("App Distance Tracker")
                .setContentTitle(getString(R.string.app_name))
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("Sharing location")
                .setWhen(System.currentTimeMillis())
                .setOnlyAlertOnce(true)

            // On S and later this asks for the foreground notification to be shown at once instead
            // of being deferred.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
            }

        } else {
            builder = Notification.Builder(applicationContext)
                .setContentText("App Distance Tracker")
                .setContentTitle(getString(R.string.app_name))
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("Sharing location")
                .setWhen(System.currentTimeMillis())
                .setOnlyAlertOnce(true)
        }
        val notification = builder.build()
        return notification
    }

    override fun onLocationChanged(location: Location) {
       // With the trip flag off, the fix is not measured; updates stop, and the service stops
       // itself and clears its notifications.
       if(PrefUtils.getBoolean(this, IS_TRIP_ONGOING)) {
            updateTripDistance(location)
        }
  else {
            stopLocationUpdates()
            stopTracking()
        }
        // The notification is refreshed only while this class is listed as a foreground service,
        // so no notification is re-posted after stopForeground.
        if (isServiceRunning(applicationContext)) {
            notificationManager.notify(notificationId,buildNotification())
        }
    }

    /**
     * Dividing by D2R converts degrees to radians; a+b reduces to
     * cos(lat1)cos(lat2)cos(lon1-lon2). Example: (0,0) to (1,0) gives d=cos(1°), acos=0.017453
     * rad, times 6366000 ≈ 111106.
     */
    private fun calculateDistance(
        latitude1: Float,
        longitude1: Float,
        latitude2: Float,
        longitude2: Float
    ): Float {
        val D2R = 57.29578f
        val a = Math.cos((latitude1 / D2R).toDouble()) * Math.cos((longitude1 / D2R).toDouble()) * Math.cos((latitude2 / D2R).toDouble()) * Math.cos((longitude2 / D2R).toDouble())
        val b = Math.cos((latitude1 / D2R).toDouble()) * Math.sin((longitude1 / D2R).toDouble()) * Math.cos((latitude2 / D2R).toDouble()) * Math.sin((longitude2 / D2R).toDouble())
        val d = a + b + Math.sin((latitude1 / D2R).toDouble()) * Math.sin((latitude2 / D2R).toDouble())
        val e = 6366000f * Math.acos(d).toFloat()
        return e
    }

    /**
     * Scans every running service for one with this class name that is also in the foreground
     * state.
     */
    private fun isServiceRunning(context: Context): Boolean {
        val manager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (javaClass.name == service.service.className && service.foreground) {
                return true
            }
        }
        return false
    }
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // Both permissions must be granted; if either is missing, nothing is requested and no
        // fixes arrive.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            Log.e(LOG_TAG, "startLocationUpdate")
            // Using the main looper delivers fixes on the main thread, so the preference writes
            // and trackerCounter are only touched there.
            mFusedLocationClient.requestLocationUpdates(locationRequest,
                locationCallback,
                Looper.getMainLooper());
        }
    }
    private fun stopLocationUpdates() {
        if (apiClient.isConnected) {
            Log.d(LOG_TAG, "stopLocationUpdated")
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, locationCallback);
        }
    }

    /**
     * On O and later startForegroundService is needed from a background state, which is why
     * onCreate queues startForeground.
     */
    private fun startTrackingService() {
        val serviceIntent = Intent(this, LocationUpdateServiceTracker::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent)
        } else {
            startService(serviceIntent)
        }
    }
    private fun updateTripDistance(location: Location) {

        // The first fix of a trip only resets the total to 0 and stores itself as the anchor, then
        // clears the flag so later fixes are measured.
        if (TrackerPreferences().getBoolean(this, TrackerKeys.getOdFirstTime())) {
            TrackerPreferences().putFloat(this, TrackerKeys.getTotalDistance(), 0f)
            TrackerPreferences().putFloat(this, TrackerKeys.getPreviousLatitude(), location.latitude.toFloat())
            TrackerPreferences().putFloat(this, TrackerKeys.getPreviousLongitude(), location.longitude.toFloat())
            TrackerPreferences().putBoolean(this, TrackerKeys.getOdFirstTime(), false)

        } else {
            if(StringUtils.sanitize(TrackerPreferences().getFloat(this, TrackerKeys.getPreviousLatitude()).toString())  != "" && StringUtils.sanitize(TrackerPreferences().getFloat(this, TrackerKeys.getPreviousLongitude()).toString())  != "") {
                // The distance runs from the current fix to the stored anchor, which is the last
                // accepted fix rather than the last received one.
                val distOld = calculateDistance(
                    location.latitude.toFloat(),
                    location.longitude.toFloat(),
                    TrackerPreferences().getFloat(this, TrackerKeys.getPreviousLatitude()), TrackerPreferences().getFloat(this, TrackerKeys.getPreviousLongitude())
                )
                // Trace: the counter reads 0 to 4 on the first five computations, so the restart
                // happens on the fifth. It is then reset and incremented to 1, so later restarts
                // come every fourth computation while this instance lives. The current fix is
                // still measured after the restart.
                if (trackerCounter == 4) {
                    stopLocationUpdates()
                    stopTracking()
                    startTrackingService()
                    trackerCounter = 0
                }
                Log.d("trackerCounter ", "$trackerCounter")

                // A step counts only if it exceeds the distance threshold and the fix's accuracy
                // lies in [1, 20). Accuracy 25 or 0.5 is rejected, while 5 passes.
                trackerCounter++
                if (distOld > TrackerKeys.getDistanceThreshold() && location.accuracy < 20F &&  location.accuracy >= 1F) {
                    // filter some invalid gps fix
                    val totalDistService = TrackerPreferences().getFloat(this, TrackerKeys.getTotalDistance()) + distOld
                    Log.d("totalDistServiceValid", "$totalDistService")
                    TrackerPreferences().putFloat(this, TrackerKeys.getTotalDistance(), totalDistService)
                    // The anchor moves only on an accepted step, so small moves add up. With
                    // threshold T, two steps of 0.6T are not counted singly, but the second fix
                    // lies 1.2T from the anchor and adds 1.2T.
                    TrackerPreferences().putFloat(this, TrackerKeys.getPreviousLatitude(), location.latitude.toFloat())
                    TrackerPreferences().putFloat(this, TrackerKeys.getPreviousLongitude(), location.longitude.toFloat())
                }
            }else {
                // Without readable anchor values, this fix becomes the anchor and nothing is added
                // to the total.
                TrackerPreferences().putFloat(this, TrackerKeys.getPreviousLatitude(), location.latitude.toFloat())
                TrackerPreferences().putFloat(this, TrackerKeys.getPreviousLongitude(), location.longitude.toFloat())
            }

        }
    }

    /**
     * stopForeground(true) also removes the foreground notification. cancelAll clears every
     * notification the app has posted, including either tracker id, before stopSelf ends the
     * service.
     */
    fun stopTracking() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true)
        }
        mFusedLocationClient.removeLocationUpdates(locationCallback)
        notificationManager.cancel(12345)
        notificationManager.cancelAll()
        stopSelf()
    }

    companion object {

        private const val LOG_TAG = "LocationUpdateTracker"
        private const val CHANNEL_ID_TWO = "channel_02"
        private const val IS_TRIP_ONGOING = "is_trip_ongoing"

        /**
         * Static helper that takes the instance explicitly; it reads notificationId, which
         * onCreate assigns before the post.
         */
        @RequiresApi(api = Build.VERSION_CODES.O)
        private fun startForegroundWithNotification(app: LocationUpdateServiceTracker) {
            app.startForeground(app.notificationId, app.buildNotification())

        }
    }
    /**
     * Only fires if apiClient connects; it registers the same fused request again.
     */
    override fun onConnected(bundle: Bundle?) {
        Log.e(LOG_TAG, "onConnected")
        startLocationUpdates()
    }

    override fun onConnectionSuspended(i: Int) {

    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Log.e(LOG_TAG, "onConnectionFailed")

    }

    /**
     * Only builds the client with this service as both connection listener and failure listener;
     * it does not connect it here.
     */
    @Synchronized
    protected fun buildGoogleApiClient() {
        val mGoogleApiClientBuilder = GoogleApiClient.Builder(this)
        mGoogleApiClientBuilder.addConnectionCallbacks(this)
        mGoogleApiClientBuilder.addOnConnectionFailedListener(this)
        mGoogleApiClientBuilder.addApi(LocationServices.API)
        apiClient = mGoogleApiClientBuilder.build()
    }

}
