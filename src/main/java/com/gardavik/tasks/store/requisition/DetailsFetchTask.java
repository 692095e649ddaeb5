package com.gardavik.tasks.store.requisition;

import android.os.AsyncTask;

import com.gardavik.models.store.requisition.RequisitionDetails;

import org.json.JSONObject;

/**
 * Reads a GET_REQUISITION_VIEW reply's requisition off the main thread and hands it to the
 * listener (null when the reply holds none).
 */
public class DetailsFetchTask extends AsyncTask<String, Void, RequisitionDetails> {

    public interface Listener {
        void onFetched(int requestCode, RequisitionDetails details);
    }

    private final Listener listener;

    public DetailsFetchTask(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected RequisitionDetails doInBackground(String... responses) {
        try {
            JSONObject requisition = new JSONObject(responses[0]).optJSONObject("requisition");
            return requisition == null ? null : new RequisitionDetails(requisition);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(RequisitionDetails details) {
        listener.onFetched(0, details);
    }
}
