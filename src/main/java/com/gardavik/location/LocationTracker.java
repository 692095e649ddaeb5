/*
 * Singleton view model that talks to a GPS tracking server. sendLocation posts the current fix as
 * a query string through LocationPostTask. Device and position lookups first run UrlFetchTask; its
 * onTextEntered hands a URL to DeviceFetchTask or PositionFetchTask, and onTextCleared reports
 * failure. fetchDevices chains a device lookup, a position lookup for the first result, and a post
 * of the first AssetRecord to locationLiveData. Any step reporting failure stops the chain.
 */
package com.gardavik.location;

import android.location.Location;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.gardavik.api.gps.DeviceFetchTask;
import com.gardavik.api.gps.DeviceFetchTask.DevicesCallback;
import com.gardavik.api.gps.PositionFetchTask;
import com.gardavik.api.gps.PositionFetchTask.PositionCallback;
import com.gardavik.attendance2.BaseViewModel;
import com.gardavik.listeners.TextListener;
import com.gardavik.model.asset.AssetRecord;
import com.gardavik.model.gps.Position;
import com.gardavik.network.tasks.LocationPostTask;
import com.gardavik.network.tasks.UrlFetchTask;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.LogUtils;

import java.util.ArrayList;

public class LocationTracker extends BaseViewModel {
  public static final String TAG = "LocationTracker";
  private static LocationTracker instance;
  /**
   * The lock guards only instance creation; getInstance reads the field without it.
   */
  private static final Object lock = new Object();
  private MutableLiveData<AssetRecord> locationLiveData;

  /**
   * Calls the inherited reset before the LiveData is created.
   */
  private LocationTracker() {
    reset();
    locationLiveData = new MutableLiveData<>();
  }

  /**
   * With success true this expects at least one position, since it takes items.get(0) and ignores
   * the rest.
   */
  private void notifyFirstPosition(boolean success, String status, ArrayList<Position> items) {
    if (!success)
      return;
    requestPosition(items.get(0), (success1, status1, items1) -> postPosition(success1, status1, items1));
  }

  /**
   * Each call builds a fresh instance, so observers of the previous instance's LiveData get no
   * further updates.
   */
  public static void init() {
    createInstance();
  }

  /**
   * Creates the instance lazily on first use, when init was never called.
   */
  public static LocationTracker getInstance() {
    return instance == null ? createInstance() : instance;
  }

  private String buildLocationUrl(Location location) {
    String name = AppHelper.getUserName();
    // Only the user name is URL-encoded; the other values are numbers or ids appended as they are.
    name = Uri.encode(name);
    String url = "https://gps.example:5055/?id=AndAPP_" + AppHelper.getUserId()
        + "&name=" + name
        + "&timestamp=" + DateUtils2.getTimestamp()
        + "&lat=" + location.getLatitude()
        + "&lon=" + location.getLongitude()
        + "&speed=" + location.getSpeed()
        + "&bearing=" + location.getBearing()
        + "&altitude=" + location.getAltitude()
        + "&accuracy=" + location.getAccuracy()
        + "&batt=" + DateUtils.getBatteryLevel(AppHelper.getContext());
    Log.i(TAG, "getLocationUrl: " + url);
    return url;
  }

  private static LocationTracker createInstance() {
    synchronized (lock) {
      instance = new LocationTracker();
      return instance;
    }
  }

  private void postPosition(boolean success, String status, ArrayList<AssetRecord> items) {
    if (!success)
      return;
    // Only the first record is posted; postValue lets this run off the main thread.
    locationLiveData.postValue(items.get(0));
  }

  public void fetchDevice(long deviceId, long positionId, DevicesCallback callback) {
    requestDevices(new long[]{deviceId}, new long[]{positionId}, callback);
  }

  /**
   * Builds the query from positionIds alone, and deviceId goes straight to DeviceFetchTask.
   * Example: positionIds {7, 9} gives "?uniqueId=7&uniqueId=9", and an empty array gives no query
   * string.
   */
  public void requestDevices(long[] deviceId, long[] positionIds, DevicesCallback callback) {
    StringBuilder requestUrl = new StringBuilder();
    for (int i = 0; i < positionIds.length; i++) {
      if (i == 0)
        requestUrl = new StringBuilder("?uniqueId=" + positionIds[i]);
      else
        requestUrl.append("&uniqueId=").append(positionIds[i]);
    }

    new UrlFetchTask(AppHelper.getContext(), new TextListener() {
      @Override
      public void onTextEntered(String url) {
        new DeviceFetchTask(deviceId, callback).execute(url);
      }

      @Override
      public void onTextCleared(String text) {
        // Failure is reported with the listener's text as status and no items.
        if (callback != null) {
          callback.onResult(false, text, null);
        }
      }
    }).execute("https://gps.example/api/devices" + requestUrl.toString());
  }

  public void requestPosition(Position position, PositionCallback callback) {
    ArrayList<Position> positions = new ArrayList<>();
    positions.add(position);
    requestPositions(positions, callback);
  }

  /**
   * Ids of 0 or below are logged and skipped. The first valid id is found by buffer length, so ids
   * {0, 4, 6} give "?id=4&id=6", and all-invalid input gives no query.
   */
  public void requestPositions(ArrayList<Position> positions, PositionCallback callback) {
    StringBuilder requestUrl = new StringBuilder();
    for (int i = 0; i < positions.size(); i++) {
      if (positions.get(i).getId() <= 0L)
        LogUtils.logError(TAG, "callPositionsApi: positionIdError");
      else if (requestUrl.length() == 0)
        requestUrl = new StringBuilder("?id=" + positions.get(i).getId());
      else
        requestUrl.append("&id=").append(positions.get(i).getId());
    }
    new UrlFetchTask(AppHelper.getContext(), new TextListener() {
      @Override
      public void onTextEntered(String url) {
        // The full positions list is passed, including entries skipped from the URL.
        new PositionFetchTask(positions, callback).execute(url);
      }

      @Override
      public void onTextCleared(String text) {
        if (callback != null) {
          callback.onResult(false, text, null);
        }
      }
    }).execute("https://gps.example/api/positions" + requestUrl.toString());
  }

  public void sendLocation(Location location) {
    new LocationPostTask(176).execute(buildLocationUrl(location));
  }

  // Looks up the device first, then its latest position
  public void fetchDevices(long deviceId, long positionId) {
    // notifyFirstPosition forwards the first device result to requestPosition, whose result then
    // reaches postPosition.
    fetchDevice(deviceId, positionId, (success, status, items) -> notifyFirstPosition(success, status, items));
  }

  /**
   * Receives the AssetRecord posted at the end of the fetchDevices chain.
   */
  public MutableLiveData<AssetRecord> getLocationLiveData() {
    return locationLiveData;
  }
}
