/*
 * Runs as a started service that receives high-accuracy fused location fixes, stores and
 * broadcasts each one, refreshes its ongoing notification and, when enabled through onChecked,
 * uploads the fix through LocationTracker. onCreate builds the request, callback, notification
 * channel and two receivers and publishes the instance; onStartCommand registers for updates;
 * shutdown undoes these before stopSelf leads to onDestroy unregistering the receivers. The static
 * instance lets stop and requestLocation reach the running service between onCreate and shutdown.
 */
package com.gardavik.services;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import androidx.core.content.ContextCompat;
import com.gardavik.broadcasts.LocationReceiver;
import com.gardavik.broadcasts.NetworkBroadcast;
import com.gardavik.constants.AppConstants;
import com.gardavik.demohrm.R;
import com.gardavik.listeners.CheckListener;
import com.gardavik.listeners.ToggleListener;
import com.gardavik.location.LocationTracker;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.GeoUtils;
import com.gardavik.util.NotificationUtils;
import com.gardavik.util.PrefUtils;

public class LocationUpdateService extends Service implements LifecycleOwner, CheckListener, ToggleListener, SensorEventListener {

    public static final String TAG = LocationUpdateService.class.getCanonicalName();

    /**
     * Published at the end of onCreate and cleared in shutdown; static callers treat null as the
     * service not running.
     */
    private static LocationUpdateService instance;
    private LifecycleRegistry lifecycleRegistry;
    private NotificationManager notificationManager;
    private LocationReceiver providersReceiver;
    private NetworkBroadcast networkReceiver;
    private Location lastLocation;
    private LocationRequest locationRequest;
    private FusedLocationProviderClient fusedClient;
    private LocationCallback locationCallback;
    /**
     * Starts false, so fixes are only stored and broadcast until onChecked(true) turns uploading
     * on.
     */
    private boolean uploadEnabled = false;

    /**
     * Does nothing when no instance is running, so a second call after shutdown has no effect.
     */
    public static void stop() {
        if (instance != null) {
            instance.shutdown();
        }
    }

    /**
     * Requests the last known location of the device.<br>
     * The location is resolved only once.
     *
     * @param locationConsumer Consumes the resolved device location.
     * @throws Exception If the service is not running.
     */
    public static void requestLocation(LocationConsumer locationConsumer) throws Exception {
        if (instance == null) {
            throw new Exception(TAG + " = Service instance is null!");
        }

        // Returns silently, without calling the consumer, when neither fine nor coarse location is
        // granted; either one lets the request through.
        if (ContextCompat.checkSelfPermission(LocationUpdateService.instance,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(LocationUpdateService.instance,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Only the success path is handled, and the last known location can be null when the fused
        // provider has no cached fix, so consumers must accept null.
        instance.fusedClient.getLastLocation()
                .addOnSuccessListener(locationConsumer::onLocation);
    }

    private Notification createNotification() {
        return NotificationUtils.buildNotification(this, "channel_location_sharing", "Sharing location", "Last updated: " + DateUtils2.getCurrentTime() );
    }

    private void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private float[] accelerometerValues;
    private float previousMagnitude;
    private float currentMagnitude;
    private float motionLevel;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            this.accelerometerValues = event.values.clone();

            float x = accelerometerValues[0];
            float y = accelerometerValues[1];
            float z = accelerometerValues[2];

            previousMagnitude = currentMagnitude;
            currentMagnitude = (float) Math.sqrt(x * x + y * y + z * z);

            float magnitudeDelta = currentMagnitude - previousMagnitude;

            // Each event keeps 90% of the previous level and adds the change in acceleration
            // magnitude. Example: magnitudes 9.8 then 10.8 give delta 1.0 and level 0 * 0.9 + 1.0
            // = 1.0; a further 10.8 gives delta 0 and level 0.9.
            motionLevel = motionLevel * 0.9f + magnitudeDelta;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This id is shared by startForeground, the per-fix notify and the cancel in shutdown, so
        // all of them act on one notification.
        final int locationNotificationId = 12345678;

        Intent intent = new Intent(AppConstants.ReceiverActions.LOCATION_UPDATE);


        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        MutableLiveData src1 = new MutableLiveData();
        MutableLiveData src2 = new MutableLiveData();
        locationRequest = createLocationRequest();

        fusedClient = LocationServices.getFusedLocationProviderClient(this);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {

                if (locationResult == null) {
                    return;
                }

                // Each non-null location in a batched result is handled separately, so a batch of
                // three fixes causes three broadcasts and three notification updates.
                for (Location location : locationResult.getLocations()) {

                    if (location != null) {

                        onLocationReceived(location);
                    }
                }
            }
        };

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist before startForeground posts on it; both steps run only on
        // Android O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getString(R.string.app_name);

            NotificationChannel channel = new NotificationChannel("channel_location_sharing", name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(locationNotificationId, createNotification());
        }

        networkReceiver = new NetworkBroadcast(this);
        // Both receivers get this service in their constructor and are unregistered in onDestroy,
        // so they must be registered exactly once per creation.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));


        providersReceiver = new LocationReceiver(this);
        registerReceiver(providersReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));


        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
        startLocationUpdates();
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and re-registers updates.
        return START_STICKY;
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {

        // Updates are requested only when AppHelper.hasPermission passes for 9; otherwise the
        // service runs without location callbacks. Passing the same callback again replaces its
        // earlier request, and the null looper delivers results on the calling thread's looper.
        if (AppHelper.hasPermission(LocationUpdateService.this, 9)) {
            fusedClient.requestLocationUpdates(locationRequest,
                    locationCallback,
                    null /* Looper */);
        }
    }

    public void onLocationReceived(Location location) {
        lastLocation = location;
        broadcastLocation();
        notificationManager.notify(12345678, createNotification());
    }

    private void broadcastLocation() {
        Log.i(TAG, "updateLocation: " + lastLocation.toString());
        // Coordinates are saved as decimal strings and also broadcast as doubles under LATITUDE
        // and LONGITUDE to receivers of LOCATION_UPDATE.
        PrefUtils.saveLocation(LocationUpdateService.this, lastLocation.getLatitude() + "", lastLocation.getLongitude() + "");
        Intent intent = new Intent(AppConstants.ReceiverActions.LOCATION_UPDATE);
        intent.putExtra("LATITUDE", lastLocation.getLatitude());
        intent.putExtra("LONGITUDE", lastLocation.getLongitude());
        sendBroadcast(intent);

        if (uploadEnabled) {
            LocationTracker.getInstance().sendLocation(lastLocation);
        }
    }

    public void shutdown() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // stopForeground(true) also removes the notification; the cancel below covers older
            // versions where the service never went foreground.
            stopForeground(true);
        }
        fusedClient.removeLocationUpdates(locationCallback);
        notificationManager.cancel(12345678);

        // Clearing the instance before stopSelf makes requestLocation throw and stop do nothing
        // from here on.
        instance = null;

        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(networkReceiver);
        unregisterReceiver(providersReceiver);
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    @Override
    public void onRebind(Intent intent) {
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
        // A client is binding to the service with bindService(),
        // after onUnbind() has already been called
        super.onRebind(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        // The user has removed the task (drags from recent apps list).
    }


    /* HELPER METHODS */

    protected LocationRequest createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        // Intervals come from GeoUtils; the fastest interval caps how often fixes requested by
        // other apps are passed on.
        locationRequest.setInterval(GeoUtils.UPDATE_INTERVAL);
        locationRequest.setFastestInterval(GeoUtils.FASTEST_INTERVAL);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    // Returns the lifecycle of this service.
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onChecked(boolean checked) {
        uploadEnabled = checked;
    }

    @Override
    public void onToggle(boolean state) {
        // The alert shows only when state is false and AppHelper.isOnline reports false; its
        // button opens the system location settings as a new task.
        if (!state && !AppHelper.isOnline(this)) {
            DialogUtils.showAlert(this,
                    "GPS has been turned off. Please enable it.",
                    () -> {
                        LocationUpdateService.this.openLocationSettings();
                    });
        }
    }

    public interface LocationConsumer {
        public void onLocation(Location location);
    }
}
