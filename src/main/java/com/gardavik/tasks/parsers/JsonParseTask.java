package com.gardavik.tasks.parsers;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * Reads a reply's JSON text off the main thread and hands the result to the listener on the main
 * thread: success and the result, or false and null when the text cannot be read.
 */
public abstract class JsonParseTask<R> extends AsyncTask<String, Void, R> {

    public interface Listener<R> {
        void onParsed(boolean success, R result);
    }

    private final Listener<R> listener;

    protected JsonParseTask(Listener<R> listener) {
        this.listener = listener;
    }

    protected abstract R parse(String json) throws JSONException;

    /** Each object of a JSON array's text, read by make. */
    protected static <T> ArrayList<T> rows(String json, Function<JSONObject, T> make) throws JSONException {
        JSONArray rows = new JSONArray(json);
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) list.add(make.apply(rows.getJSONObject(i)));
        return list;
    }

    @Override
    protected R doInBackground(String... json) {
        try {
            return parse(json[0]);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(R result) {
        listener.onParsed(result != null, result);
    }
}
