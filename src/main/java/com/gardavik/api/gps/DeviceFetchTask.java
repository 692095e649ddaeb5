package com.gardavik.api.gps;

import android.os.AsyncTask;

import com.gardavik.model.gps.Position;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Reads the tracking server's device list (a JSON array of devices) into the latest position of
 * each device that has one.
 */
public class DeviceFetchTask extends AsyncTask<String, Void, ArrayList<Position>> {

    public interface DevicesCallback {
        void onResult(boolean success, String status, ArrayList<Position> items);
    }

    private final long[] deviceIds;
    private final DevicesCallback callback;

    public DeviceFetchTask(long[] deviceIds, DevicesCallback callback) {
        this.deviceIds = deviceIds;
        this.callback = callback;
    }

    @Override
    protected ArrayList<Position> doInBackground(String... bodies) {
        ArrayList<Position> positions = new ArrayList<>();
        try {
            JSONArray devices = new JSONArray(bodies[0]);
            for (int i = 0; i < devices.length(); i++) {
                long positionId = devices.getJSONObject(i).optLong("positionId");
                if (positionId > 0) positions.add(new Position(positionId));
            }
        } catch (Exception e) {
            return null;
        }
        return positions;
    }

    @Override
    protected void onPostExecute(ArrayList<Position> positions) {
        if (callback == null) return;
        if (positions == null || positions.isEmpty()) callback.onResult(false, "No GPS device found", null);
        else callback.onResult(true, "OK", positions);
    }
}
