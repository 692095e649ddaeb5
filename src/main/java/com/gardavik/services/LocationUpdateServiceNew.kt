/*
 * Runs a foreground Android service that receives high-accuracy fused location fixes every five
 * seconds and decides what to do with each one from stored preference flags. In geofence mode it
 * only measures the distance to a stored centre point. In trip mode it filters fixes by distance
 * and accuracy, keeps a running total, and saves points in a local buffer that uploadLocations
 * posts to a server. A status of 200 removes the sent points and 409 ends the trip; with neither
 * flag set, the service stops itself. onCreate must prepare the client, request, callback and
 * notification channel before onStartCommand starts foreground mode and asks for updates.
 */
package com.gardavik.services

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
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.android.volley.VolleyError
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationServices
import com.gardavik.constants.AppConstants
import com.gardavik.attendance3.OdLocationRepository
import com.gardavik.attendance3.OdOfflineRepository
import com.gardavik.demohrm.R
import com.gardavik.diesel.AttachmentItem
import com.gardavik.locationTracker.TrackerKeys
import com.gardavik.locationTracker.TrackerPreferences
import com.gardavik.network.RequestManager
import com.gardavik.util.AppHelper
import com.gardavik.util.DateUtils2
import com.gardavik.util.NetworkUtils
import com.gardavik.util.PrefUtils
import com.gardavik.util.StringUtils
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

/**
 * Receives fixes both as the fused LocationListener and, in practice, through the LocationCallback
 * built in onCreate, which forwards every fix to the same onLocationChanged.
 */
class LocationUpdateServiceNew : Service(),
    GoogleApiClient.ConnectionCallbacks, LocationListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Built in createLocationRequest; startLocationUpdates dereferences it with !!, so it must be
     * set before updates are requested.
     */
    private var locationRequest: LocationRequest? = null
    /**
     * Gets callbacks that start updates on connection; stopLocationUpdates removes updates through
     * it only while it reports a connection.
     */
    private var googleApiClient: GoogleApiClient? = null
    private var notificationManager: NotificationManager? = null
    /**
     * Set in onCreate and used for startForeground; the notify calls pass the same number as a
     * literal, so they replace the foreground notification instead of adding a second one.
     */
    private var notificationId = 0

    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Shared by requestLocationUpdates and every removal call, so removals only work on this exact
     * instance.
     */
    private var locationCallback: LocationCallback? = null
    /**
     * Compares the createdOn strings as text. These use a fixed-width pattern with the year first,
     * so text order follows time as long as every point has the same zone offset.
     */
    private val timeComparator = Comparator<AttachmentItem> { first, second ->
        first.getCreatedOn().compareTo(second.getCreatedOn())
    }
    /**
     * Holds recorded trip points until a 200 response shows they were sent; it is filled in
     * handleTripLocation and trimmed in uploadLocations.
     */
    private var locationBuffer: OdLocationRepository? = null
    /**
     * Counts the fixes handled in the distance-check branch since the last reset; resetAndRestart
     * sets it back to zero.
     */
    private var locationCounter = 0
    private lateinit var powerManager: PowerManager
    /**
     * Together with locationCounter reaching six, decides whether handleTripLocation restarts the
     * service.
     */
    private var tripOngoing: Boolean = false

    /**
     * Computes the time since the stored start time; a gap longer than
     * AppConstants.SERVICE_TIMEOUT sets the battery-exemption flag. It then saves the current
     * time. Example: stored 1000 and now 1000 + SERVICE_TIMEOUT + 1 sets the flag, while a stored
     * 0 skips the check. onCreate writes the key too, so the first fix after creation sees only a
     * short gap.
     */
    private fun updateServiceStartTime() {
        try {
            val cl時間 = System.currentTimeMillis()
            val nk時間 = PrefUtils.getLong(this, PrefUtils.KEY_SERVICE_START_TIME)
            Log.d("ServiceStartTime", (cl時間 - nk時間).toString())

            // Reads the same key a second time; the value read above is used only for the log
            // line.
            val lastTime = PrefUtils.getLong(this, PrefUtils.KEY_SERVICE_START_TIME)

            if (lastTime != 0L) {
                val timeSinceLast = System.currentTimeMillis() - PrefUtils.getLong(this, PrefUtils.KEY_SERVICE_START_TIME)
                if (timeSinceLast > AppConstants.SERVICE_TIMEOUT) {
                    // Setting the battery exemption flag if it is not set yet
                    if (!PrefUtils.getBoolean(this, PrefUtils.KEY_BATTERY_EXEMPTION)) {
                        PrefUtils.putBoolean(this, PrefUtils.KEY_BATTERY_EXEMPTION, true)
                    }
                }
            }
            // Storing current service start time
            PrefUtils.putLong(
                this,
                PrefUtils.KEY_SERVICE_START_TIME,
                System.currentTimeMillis()
            )
        } catch (e: Exception) {
            // Any failure in the preference reads or writes is only printed, so the start time may
            // stay unchanged.
            e.printStackTrace()
        }
    }

    /**
     * Only records a preference flag when the system still applies battery optimizations to this
     * package; no system prompt is opened here. An app that is already exempt leaves the flag as
     * it is.
     */
    private fun requestBatteryExemption() {
        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
            // Using PrefUtils.getBoolean() for checking battery exemption
            if (!PrefUtils.getBoolean(this, PrefUtils.KEY_BATTERY_EXEMPTION)) {
                PrefUtils.putBoolean(this, PrefUtils.KEY_BATTERY_EXEMPTION, true)
            }
        }
    }

    // Helper: create notification
    private fun buildNotification(): Notification {
        // The geofence preference picks the text shown, so each notify during a fix shows the
        // current mode.
        val builder = if (PrefUtils.getBoolean(applicationContext, PrefUtils.KEY_GEOFENCE)) {
            Notification.Builder(applicationContext)
                .setContentText("Sharing Location For Geofence")
                .setContentTitle(getString(R.string.app_name))
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("Sharing location For Geofence")
        } else {
            Notification.Builder(applicationContext)
                .setContentText("Sharing location")
                .setContentTitle(getString(R.string.app_name))
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("Sharing location")
        }.setWhen(System.currentTimeMillis())
            .setOnlyAlertOnce(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must match the channel id created in onCreate, or the notification cannot be posted
            // on Android 8 and later.
            builder.setChannelId("channel_01")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Shows the foreground notification at once on Android 12 and later instead of
                // letting the system delay it.
                builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
            }
        }
        return builder.build()
    }

    //binding
    override fun onBind(intent: Intent): IBinder? {

        Log.e(TAG, "onBind: ")
        // Returning null means clients cannot bind to the service; it is only used as a started
        // service.
        return null
    }

    override fun onConnectionSuspended(i: Int) {}
    /**
     * Starts fused updates once the API client reports a connection, the same call that
     * onStartCommand makes.
     */
    override fun onConnected(bundle: Bundle?) {

        Log.e(TAG, "onConnected")
        startLocationUpdates()
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

        Log.e(TAG, "onConnectionFailed")
    }


    //oncreate of the service
    override fun onCreate() {
        // Creates everything the other methods dereference with !!: the buffer, power manager,
        // request, fused client, callback and notification manager.
        super.onCreate()
        Log.e(TAG, "onCreate LocationUpdateService New")

        //constants
        notificationId = 1239808
        // Seeds the start time so updateServiceStartTime measures gaps from this creation.
        PrefUtils.putLong(
            this,
            PrefUtils.KEY_SERVICE_START_TIME,
            System.currentTimeMillis()
        )

        //end constants
        Log.d(
            "serviceNotificationId",
            notificationId.toString()
        )

        // These two lists are local and are not used after this point.
        val trackingData: MutableList<AttachmentItem> = mutableListOf()
        val bufferedData: MutableList<AttachmentItem> = mutableListOf()
        locationBuffer = OdLocationRepository(this)
        this.powerManager = getSystemService(PowerManager::class.java)

        //google api client and request
        buildGoogleApiClient()
        createLocationRequest()


        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // A result can hold several batched fixes; each non-null one goes through
        // onLocationChanged in order, so a batch of three may add three points.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                val locations = locationResult.getLocations()
                for (i in locations) {
                    if (i == null) {
                        continue
                    } else {
                        onLocationChanged(i)
                    }
                }

            }
        }

        //notification
        notificationManager =
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence =
                getString(R.string.app_name)
            val mChannel =
                NotificationChannel(
                    "channel_01", name,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            // Creating a channel with an existing id has no effect, so running this on each
            // onCreate is harmless.
            notificationManager!!.createNotificationChannel(mChannel)
        }
        //end notification

        //start foregound

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A Handler made without a looper uses the current thread's looper, here the main
            // thread, so startForeground runs after onCreate returns; onStartCommand also calls it
            // directly.
            val handler = Handler()
            handler.post { startForeground(notificationId, buildNotification()) }
        }

    }

    override fun onDestroy() {
        // Uses the same callback instance that was registered, so the fused client stops
        // delivering once the service is destroyed.
        locationCallback?.let { fusedLocationClient?.removeLocationUpdates(it) }
        super.onDestroy()

        Log.e(TAG, "onDestroy")
    }

    //protected function for build google api client
    @Synchronized
    protected fun buildGoogleApiClient() {
        // Registers this service for connection success and failure and adds the location API.
        googleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()
    }

    //function startLocationUpdates
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // Both fine and coarse permission must be granted; otherwise nothing is requested and no
        // error is raised, so the service stays in foreground without fixes.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            Log.e(TAG, "startLocationUpdate")
            // A null looper delivers results on the calling thread's looper; this is reached from
            // onStartCommand and onConnected.
            fusedLocationClient!!.requestLocationUpdates(locationRequest!!, locationCallback!!, null)
        }
    }

    //function create LocationRequest
    protected fun createLocationRequest() {
        // Asks for a fix every 5000 ms and never faster, at high accuracy, so six counted fixes
        // take about 30 seconds.
        locationRequest = LocationRequest()
        locationRequest!!.setInterval(5000)
        locationRequest!!.setFastestInterval(5000)
        locationRequest!!.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    }


    private fun stopLocationUpdates() {
        // Throws if googleApiClient was never built; callers reach it after onCreate has built it.
        if (googleApiClient!!.isConnected()) {
            Log.d(TAG, "stopLocationUpdated")

            LocationServices.FusedLocationApi.removeLocationUpdates(
                googleApiClient,
                locationCallback
            )

        }

    }

    //On Location Changed function
    override fun onLocationChanged(location: Location) {
        // Chooses one mode per fix. Geofence mode comes first, trip mode second, and with neither
        // flag set the service shuts down.
        Log.d(
            TAG,
            "onLocationChanged: " + location.latitude + " " + location.longitude
        )

        if (PrefUtils.getBoolean(
                this,
                PrefUtils.KEY_GEOFENCE
            )
        ) {
            // Re-posts the notification only when the system lists this service as running in the
            // foreground, so the text stays current without re-showing a stopped notification.
            if (isServiceRunningForeground(applicationContext)) {
                notificationManager!!.notify(1239808, buildNotification())
            }

            // The distance to the stored geofence centre is only logged here; no state changes in
            // this mode.
            val geoDistance = distanceMeters(
                location.latitude.toFloat(),
                location.longitude.toFloat(),
                PrefUtils.getFloat(
                    this,
                    PrefUtils.KEY_GEO_LATITUDE
                ).toFloat(),
                PrefUtils.getFloat(
                    this,
                    PrefUtils.KEY_GEO_LONGITUDE
                ).toFloat()
            )
            Log.d(
                "geoDistanceNow",
                geoDistance.toString()
            )
        } else if (PrefUtils.getBoolean(
                this,
                "is_trip_ongoing"
            )
        ) {
            handleTripLocation(location)
        } else {
            // Stops foreground mode and updates and then ends the service; stopLocationUpdates
            // afterwards removes updates through the API client as well.
            stopServiceAndUpdates()
            stopLocationUpdates()
        }

    }

    /**
     * Shuts down in a fixed order: remove the foreground notification, stop updates, clear
     * notifications, then stopSelf. Any exception, such as a missing client, is printed and the
     * remaining steps are skipped.
     */
    fun stopServiceAndUpdates() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true)
            }
            fusedLocationClient!!.removeLocationUpdates(locationCallback!!)
            notificationManager!!.cancel(1234567)
            notificationManager!!.cancelAll()
            stopSelf()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //function to restart the service
    private fun restartService() {
        // On Android 8 and later a service started this way must call startForeground soon;
        // onStartCommand does that first.
        val restartIntent = Intent(this, LocationUpdateServiceNew::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Use the foreground service version since you're on Android 8+
            startForegroundService(restartIntent)
        } else {
            startService(restartIntent)
        }
    }

    /**
     * Resets the counter before stopping so the new instance counts from zero, then stops updates
     * and the service and starts a fresh instance.
     */
    private fun resetAndRestart() {
        locationCounter = 0
        stopLocationUpdates()
        stopServiceAndUpdates()
        restartService()
    }

    //function where location service is started
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.e(TAG, "onStartCommand")

        // Called before anything else so the foreground deadline after startForegroundService is
        // met even when updates cannot start.
        startForeground(notificationId, buildNotification())

        startLocationUpdates()


        // START_STICKY makes the system recreate the service after it is killed, possibly with a
        // null intent, which is why intent is nullable.
        return START_STICKY
    }

    /**
     * Fixes flagged as mock are dropped without any action. The first fix of a trip stores a
     * baseline point with zero distance and resets the total. Later fixes are measured against the
     * stored previous point and recorded only if they lie more than 10 m from it.
     */
    private fun handleTripLocation(location: Location) {
        if (isRealLocation(location)) {
            // Reuse existing notification logic
            if (isServiceRunningForeground(this)) {
                notificationManager!!.notify(1239808, buildNotification())
            }

            // Prefers the "od_id" string preference and falls back to the numeric KEY_OD_ID turned
            // into text.
            val odId =
                if (StringUtils.nullSafe(PrefUtils.getString(this, "od_id")) != "") {
                    PrefUtils.getString(this, "od_id")
                } else {
                    PrefUtils.getLong(this, PrefUtils.KEY_OD_ID)
                        .toString()
                }

            // Without an id the trip cannot be tagged, so the service shuts down instead of
            // recording.
            if (!odId.isNullOrEmpty()) {
                try {
                    // The first-time flag is cleared below, so this branch runs once per trip
                    // until something sets the flag again.
                    if (TrackerPreferences().getBoolean(
                            this,
                            TrackerKeys.getOdFirstTime()
                        )
                    ) {
                        // Stores the baseline that later fixes are measured from.
                        TrackerPreferences().putFloat(
                            this, TrackerKeys.getPreviousLatitude(),
                            location.latitude.toFloat()
                        )
                        TrackerPreferences().putFloat(
                            this, TrackerKeys.getPreviousLongitude(),
                            location.longitude.toFloat()
                        )

                        val presentLocationTime =
                            DateUtils2.formatMillis(
                                System.currentTimeMillis(),
                                "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
                            )

                        val geolocations = mutableListOf<AttachmentItem>()
                        val presentGeolocation = AttachmentItem().apply {
                            setCreatedOn(presentLocationTime)
                            setLatitude("${location.latitude}")
                            setLongitude("${location.longitude}")
                            setOnline(
                                NetworkUtils.getNetworkType(this@LocationUpdateServiceNew) !=
                                        NetworkUtils.NETWORK_TYPE_NONE
                            )

                            // Keeps the accuracy only inside the open range 0 to 20 m; for example
                            // 25 m or 0 is stored as "-1".
                            if (location.accuracy > 0 && location.accuracy < 20) {
                                setAccuracy("${location.accuracy.toDouble()}")
                            } else {
                                setAccuracy("-1")
                            }
                            setAppDistance("0.0")
                        }
                        geolocations.add(presentGeolocation)

                        locationBuffer!!.saveLocation(presentGeolocation)
                        // Clears the flag and then lets requestBatteryExemption set it again if
                        // the app is still under battery optimization.
                        PrefUtils.putBoolean(
                            this,
                            PrefUtils.KEY_BATTERY_EXEMPTION,
                            false
                        )
                        requestBatteryExemption()
                        updateServiceStartTime()
                        // Resets the running total so distances from an earlier trip are not
                        // carried over.
                        TrackerPreferences().putFloat(
                            this,
                            TrackerKeys.getTotalDistance(), 0f
                        )
                        TrackerPreferences().putBoolean(
                            this,
                            TrackerKeys.getOdFirstTime(),
                            false
                        )

                        if (locationBuffer!!.getRowCount() > 0) {
                            val t = 0.0
                            // Sends the buffer with a distance of 0.0, since this is the starting
                            // point.
                            uploadLocations(
                                locationBuffer!!.getAllLocations(),
                                odId,
                                t
                            )
                        }
                    } else {
                        val check1: String =
                            TrackerPreferences().getFloat(
                                this, TrackerKeys
                                    .getPreviousLatitude()
                            )
                                .toString()
                        if (StringUtils.nullSafe(check1) != "" && StringUtils.nullSafe(
                                TrackerPreferences().getFloat(
                                    this, TrackerKeys.getPreviousLongitude()
                                ).toString()
                            ) != ""
                        ) {
                            // Measures from the last accepted point, not from the last fix, so
                            // small moves add up until one exceeds 10 m.
                            val meterDistance = distanceMeters(
                                location.latitude.toFloat(),
                                location.longitude.toFloat(),
                                TrackerPreferences().getFloat(
                                    this, TrackerKeys.getPreviousLatitude()
                                ),
                                TrackerPreferences().getFloat(
                                    this, TrackerKeys.getPreviousLongitude()
                                )
                            )

                            // Restarts after at least six counted fixes while tripOngoing is set;
                            // the fix is still processed below in the current instance.
                            if (locationCounter >= 6 && tripOngoing) {
                                resetAndRestart()
                            }

                            Log.d(
                                "locationCounter ",
                                locationCounter.toString()
                            )
                            locationCounter++
                            requestBatteryExemption()
                            updateServiceStartTime()

                            Log.d(
                                "Previous Latitude",
                                TrackerPreferences().getFloat(
                                    this,
                                    TrackerKeys.getPreviousLatitude()
                                ).toString()
                            )
                            Log.d(
                                "Previous Longitude",
                                TrackerPreferences().getFloat(
                                    this,
                                    TrackerKeys.getPreviousLongitude()
                                ).toString()
                            )
                            Log.d(
                                "meterdistance",
                                meterDistance.toString() + " " + DateUtils2.formatMillis(
                                    System.currentTimeMillis(),
                                    "yyyy-MM-dd'T'HH:mm:ss"
                                )
                            )
                            Log.d(
                                "accuracy",
                                location.accuracy.toString() + " " + DateUtils2.formatMillis(
                                    System.currentTimeMillis(),
                                    "yyyy-MM-dd'T'HH:mm:ss"
                                )
                            )

                            // Example: the previous point is 15 m away. With accuracy 8 the total
                            // grows by 15, the point is saved with accuracy 8, and it becomes the
                            // new previous point. With accuracy 25 the point is saved with
                            // accuracy "-1", and the total and previous point stay as they were.
                            // At 6 m nothing is saved or sent.
                            if (meterDistance > 10) {
                                // Accepts accuracy from 1 up to but not including 20 m; this lower
                                // bound differs from the first-point check, which accepts anything
                                // above 0.
                                if (location.accuracy < 20 && location.accuracy >= 1) {
                                    val finalDistance =
                                        TrackerPreferences().getFloat(
                                            this,
                                            TrackerKeys.getTotalDistance()
                                        ) +
                                                meterDistance
                                    TrackerPreferences().putFloat(
                                        this,
                                        TrackerKeys.getTotalDistance(),
                                        finalDistance
                                    )

                                    val presentLocationTime =
                                        DateUtils2.formatMillis(
                                            System.currentTimeMillis(),
                                            "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
                                        )

                                    val presentGeolocation = AttachmentItem().apply {
                                        setCreatedOn(presentLocationTime)
                                        setLatitude("${location.latitude}")
                                        setLongitude("${location.longitude}")
                                        setAppDistance("$meterDistance")
                                        setAccuracy("${location.accuracy}")
                                        setOnline(
                                            NetworkUtils.getNetworkType(this@LocationUpdateServiceNew) !=
                                                    NetworkUtils.NETWORK_TYPE_NONE
                                        )
                                    }

                                    try {
                                        // A failed save is only printed; the total and previous
                                        // point are still updated, so the distance counts even if
                                        // the point is lost.
                                        locationBuffer!!.saveLocation(presentGeolocation)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    TrackerPreferences().putFloat(
                                        this,
                                        TrackerKeys.getPreviousLatitude(),
                                        location.latitude.toFloat()
                                    )
                                    TrackerPreferences().putFloat(
                                        this,
                                        TrackerKeys.getPreviousLongitude(),
                                        location.longitude.toFloat()
                                    )
                                } else {
                                    // low accuracy: still log a point but do not add to total
                                    val presentLocationTime =
                                        DateUtils2.formatMillis(
                                            System.currentTimeMillis(),
                                            "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
                                        )

                                    val presentGeolocation = AttachmentItem().apply {
                                        setCreatedOn(presentLocationTime)
                                        setLatitude("${location.latitude}")
                                        setLongitude("${location.longitude}")
                                        setAppDistance("$meterDistance")
                                        setAccuracy("-1")
                                        setOnline(
                                            NetworkUtils.getNetworkType(this@LocationUpdateServiceNew) !=
                                                    NetworkUtils.NETWORK_TYPE_NONE
                                        )
                                    }
                                    // Not wrapped in a try; a failure here reaches the outer catch
                                    // and skips the upload for this fix.
                                    locationBuffer!!.saveLocation(
                                        presentGeolocation
                                    )
                                }

                                // Sends the whole buffer on each accepted move, so points left
                                // from earlier failed uploads go out again with the new one.
                                if (locationBuffer!!.getRowCount() > 0) {
                                    uploadLocations(
                                        locationBuffer!!.getAllLocations(),
                                        odId,
                                        meterDistance.toDouble()
                                    )
                                }
                            }
                        } else {
                            // Stores the current fix as the baseline when no previous coordinates
                            // are available, so the next fix can be measured.
                            TrackerPreferences().putFloat(
                                this, TrackerKeys
                                    .getPreviousLatitude(), location.latitude.toFloat()
                            )
                            TrackerPreferences().putFloat(
                                this, TrackerKeys.getPreviousLongitude(), location.longitude.toFloat()
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Any error while handling a fix is printed and the fix is dropped; the
                    // service keeps running.
                    e.printStackTrace()
                }
            } else {
                stopServiceAndUpdates()
                stopLocationUpdates()
            }
        }
    }

    /**
     * Sends every buffered point in one request. The call is skipped unless the network is up, the
     * "od_id" string preference is non-empty and the offline repository is empty, so an id taken
     * only from the numeric fallback never leads to an upload. Unsent points stay in the buffer
     * for the next call.
     */
    private fun uploadLocations(
        buffLocations: ArrayList<AttachmentItem>,
        odId: String,
        meterDistance: Double
    ) {
        val offlineRepository =
            OdOfflineRepository(this)

        if (NetworkUtils.isNetworkAvailable(this) && !StringUtils.nullSafe(
                PrefUtils.getString(
                    this,
                    "od_id"
                )
            )
                .equals("", ignoreCase = true) &&
            offlineRepository.getAll().size == 0
        ) {
            // Sorts oldest first and keeps a copy of exactly what is sent, so points saved while
            // the request is pending can be told apart when the response arrives.
            buffLocations.sortWith(timeComparator)
            val sent = ArrayList(buffLocations)

            val object1 = JSONObject()
            try {
                // The payload holds the duty id, the device id and a geolocations array with six
                // fields for each point.
                object1.put("outdoorDutyId", odId)

                object1.put(
                    "deviceId",
                    AppConstants.deviceId
                )

                val array1 = JSONArray()
                for (i in buffLocations.indices) {
                    val object11 = JSONObject()
                    object11.put(
                        "latitude",
                        buffLocations[i].getLatitude()
                    )
                    object11.put(
                        "longitude",
                        buffLocations[i].getLongitude()
                    )
                    object11.put(
                        "createdOn",
                        buffLocations[i].getCreatedOn()
                    )
                    object11.put(
                        "accuracy",
                        buffLocations[i].getAccuracy()
                    )
                    object11.put(
                        "appDistance",
                        buffLocations[i].getAppDistance()
                    )
                    object11.put(
                        "isOnline",
                        buffLocations[i].isOnline()
                    )

                    array1.put(object11)
                }
                object1.put(
                    "geolocations",
                    array1
                )
            } catch (e: Exception) {
                // A JSON error is only printed and the request still goes out with whatever fields
                // were added.
                e.printStackTrace()
            }

            AppHelper.getApiClient()
                .postJsonWithToken(
                    applicationContext,
                    "https://tracking.example:81/api/payroll/od_location_track/v2/add",
                    StringUtils.token,
                    object1,
                    object : RequestManager.JsonObjectCallback {
                        // On a network or HTTP error the buffer is left as it is, so the points
                        // are sent again on the next upload.
                        override fun onError(error: VolleyError) {
                            Log.e(
                                TAG,
                                error.toString()
                            )
                        }

                        override fun onSuccess(response: JSONObject) {
                            Log.d(
                                TAG,
                                response.toString()
                            )

                            // Sent points are cleared on 200, trip is stopped on 409
                            if (response.optInt("status") == 200) {
                                // Keeps only points that no sent point matches on time, latitude
                                // and longitude, then rebuilds the buffer from them. Example: 3
                                // points sent and 1 saved during the request leaves 1 in the
                                // buffer.
                                val pending = locationBuffer!!.getAllLocations().filter { item ->
                                    sent.none {
                                        it.getCreatedOn() == item.getCreatedOn() &&
                                                it.getLatitude() == item.getLatitude() &&
                                                it.getLongitude() == item.getLongitude()
                                    }
                                }
                                locationBuffer!!.clearAll()
                                pending.forEach { locationBuffer!!.saveLocation(it) }
                            } else if (response.optInt("status") == 409) {
                                // A 409 ends tracking and clears the trip flag, so
                                // onLocationChanged shuts down on later fixes. Any other status
                                // leaves the buffer for a retry.
                                stopServiceAndUpdates()
                                stopLocationUpdates()
                                PrefUtils.putBoolean(
                                    this@LocationUpdateServiceNew,
                                    "is_trip_ongoing",
                                    false
                                )
                            }
                        }
                    }, false
                )
        }
    }

    /**
     * Returns true for a null location or any fix not flagged as coming from a mock provider.
     */
    private fun isRealLocation(location: Location?)
            : Boolean {
        return location == null || !location.isFromMockProvider

    }


    /**
     * Uses the spherical law of cosines: it converts all four angles from degrees to radians by
     * dividing by 57.29578, builds the cosine of the central angle from the two points' unit
     * vectors, and multiplies the acos result by 6366000. Identical points give acos(1) = 0, but
     * rounding can push the sum just above 1, and acos then returns NaN; every greater-than check
     * treats NaN as false.
     */
    private fun distanceMeters(
        ressLat: Float, ressLon: Float, gLat: Float,
        gLon: Float
    ): Float {
        return 6366000 * acos(
            cos((ressLat / 57.29578f).toDouble())
                    * cos((ressLon / 57.29578f).toDouble()) * cos((gLat / 57.29578f).toDouble()) * cos(
                (gLon / 57.29578f).toDouble()
            ) +
                    cos((ressLat / 57.29578f).toDouble()) * sin((ressLon / 57.29578f).toDouble()) * cos(
                (gLat / 57.29578f).toDouble()
            ) * sin(
                (gLon / 57.29578f).toDouble()
            ) +
                    sin((ressLat / 57.29578f).toDouble()) * sin((gLat / 57.29578f).toDouble())
        ).toFloat()
    }
    /**
     * Looks for an entry whose class name equals this service's class and returns true only if
     * that entry is flagged as foreground; otherwise, or with no entry, it returns false.
     */
    private fun isServiceRunningForeground(context: Context): Boolean {
        val manager: ActivityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service: ActivityManager.RunningServiceInfo in manager.getRunningServices(Int.MAX_VALUE)) {
            if (javaClass.name.equals(service.service.className)) {
                if (service.foreground) {
                    return true
                }
            }
        }
        return false
    }

    companion object {
        /**
         * Shared log tag for most messages in this service.
         */
        private val TAG = "LocationUpdateService"

    }
}
