package com.gardavik.api.gps;

import android.os.AsyncTask;

import com.gardavik.model.asset.AssetRecord;
import com.gardavik.model.gps.Position;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the tracking server's positions (a JSON array) into asset records: latitude, longitude
 * and the fuel quantity in the position's attributes.
 */
public class PositionFetchTask extends AsyncTask<String, Void, ArrayList<AssetRecord>> {

    public interface PositionCallback {
        void onResult(boolean success, String status, ArrayList<AssetRecord> items);
    }

    private final ArrayList<Position> positions;
    private final PositionCallback callback;

    public PositionFetchTask(ArrayList<Position> positions, PositionCallback callback) {
        this.positions = positions;
        this.callback = callback;
    }

    @Override
    protected ArrayList<AssetRecord> doInBackground(String... bodies) {
        ArrayList<AssetRecord> records = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(bodies[0]);
            for (int i = 0; i < array.length(); i++) {
                JSONObject position = array.getJSONObject(i);
                JSONObject attributes = position.optJSONObject("attributes");
                records.add(new AssetRecord(position.optDouble("latitude"), position.optDouble("longitude"),
                        attributes == null ? 0 : attributes.optDouble("fuel", 0)));
            }
        } catch (Exception e) {
            return null;
        }
        return records;
    }

    @Override
    protected void onPostExecute(ArrayList<AssetRecord> records) {
        if (callback == null) return;
        if (records == null || records.isEmpty()) callback.onResult(false, "No GPS position found", null);
        else callback.onResult(true, "OK", records);
    }
}
