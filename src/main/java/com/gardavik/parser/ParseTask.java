package com.gardavik.parser;

import android.os.AsyncTask;

/**
 * Parses a reply's JSON text off the main thread and hands the result to the listener on it;
 * a result of null means the text could not be read.
 */
public abstract class ParseTask<T> extends AsyncTask<String, Void, T> {

    public interface Listener<T> {
        void onParsed(boolean success, T result);
    }

    private final Listener<T> listener;

    protected ParseTask(Listener<T> listener) {
        this.listener = listener;
    }

    protected abstract T parse(String json) throws Exception;

    @Override
    protected T doInBackground(String... json) {
        try {
            return parse(json[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(T result) {
        listener.onParsed(result != null, result);
    }
}
