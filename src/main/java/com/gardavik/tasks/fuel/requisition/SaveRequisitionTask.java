package com.gardavik.tasks.fuel.requisition;

import android.content.Context;
import android.os.AsyncTask;

import com.gardavik.dao.IssueSlipDao;
import com.gardavik.diesel.DieselTanker;
import com.gardavik.util.AppHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the tanker stock of a GET_DAILY_REQUISITION answer (its "tankers" array: tanker_id, stock,
 * pump, asset_code, reg_no) in the dieselTanker table, in place of what was there.
 */
public class SaveRequisitionTask extends AsyncTask<String, Void, Boolean> {

    public interface Callback {
        void onSaved(boolean success);
    }

    private final Callback callback;

    public SaveRequisitionTask(Context context, Callback callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(String... responses) {
        try {
            JSONArray tankers = new JSONObject(responses[0]).optJSONArray("tankers");
            if (tankers == null) return false;
            IssueSlipDao dao = AppHelper.getDatabase().getDieselTankerDao();
            dao.deleteAll();
            for (int i = 0; i < tankers.length(); i++) {
                JSONObject json = tankers.getJSONObject(i);
                DieselTanker tanker = new DieselTanker();
                tanker.setTankerId(json.optInt("tanker_id"));
                tanker.setStock(json.optDouble("stock", 0));
                tanker.setPump(json.optBoolean("pump"));
                tanker.setAssetCode(json.optString("asset_code"));
                tanker.setRegNo(json.optString("reg_no"));
                tanker.setUpdateTimestamp(System.currentTimeMillis());
                dao.insert(tanker);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        if (callback != null) callback.onSaved(saved);
    }
}
