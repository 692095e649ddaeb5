/*
 * Handles changing the state of one plant or equipment item, held as a replaceable singleton.
 * After create, setType must supply the Item, because loadStates, isPlant and submitStateChange
 * all read its isPlant flag. loadStates fetches the state list for that kind and posts the parsed
 * State objects, or null on failure. changeState first compresses and uploads the attachments;
 * onUploadResponse then deletes the compressed files, and submitStateChange posts the state
 * mapping with the uploaded file ids. Outcomes go out through postResult as code 161 on success or
 * 162 with a message.
 */
package com.gardavik.equipment.state;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model.ApiResponse2;
import com.gardavik.model.Attachment;
import com.gardavik.models.pnm.Item;
import com.gardavik.model.equipment.State;
import com.gardavik.network.RequestManager.JsonObjectCallback;
import com.gardavik.network.UploadRequest;
import com.gardavik.parser.equipment.EquipmentStateParser;
import com.gardavik.util.AppHelper;
import com.gardavik.util.FileUtils;
import com.gardavik.util.NetworkUtils;
import com.gardavik.attendance2.BaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EquipmentStateManager extends BaseViewModel {

    private static final String TAG = EquipmentStateManager.class.getCanonicalName();
    /**
     * Replaced by create and set to null by release, so getInstance can return null.
     */
    private static EquipmentStateManager instance;
    private static final Object LOCK = new Object();

    private Item type;
    private MutableLiveData<List<State>> states;

    /**
     * The isPlant argument is not stored; the kind comes only from the Item later given to
     * setType, and type stays null until then.
     */
    private EquipmentStateManager(boolean isPlant) {
        reset();
        type = null;
        states = new MutableLiveData<>();
    }

    /**
     * Holding LOCK, cancels the old instance's tagged requests before building a new one, so late
     * responses for the old item go to an instance no longer published.
     */
    public static EquipmentStateManager create(boolean isPlant) {
        synchronized (LOCK) {
            if (instance != null) {
                release();
            }
            return instance = new EquipmentStateManager(isPlant);
        }
    }

    /**
     * The compressed copies are deleted before the response is parsed, so they are removed whether
     * or not parsing succeeds. The "data" array of the upload response becomes the file id list,
     * and a parse failure posts 162 with the exception message.
     */
    private void onUploadResponse(ArrayList files, int id, State state, String description, String response) {
        Log.i(TAG, "onResponse: " + response.toString());

        FileUtils.deleteFiles(files);

        try {
            JSONArray data = new JSONObject(response.toString()).optJSONArray("data");
            submitStateChange(id, state, description, data);

        } catch (Exception e) {
            e.printStackTrace();
            postResult(new ApiResponse2(162, e.getMessage()));
        }
    }

    /**
     * The keys depend on the kind: plantId and plantStateId, or equipmentId and equipmentStateId.
     * If building the body throws JSONException, only the stack trace is printed and no request or
     * result follows.
     */
    private void submitStateChange(int id, State state, String description, JSONArray uploaded) {

        JSONObject params = new JSONObject();

        try {

            params.put(type.isPlant() ? "plantId" : "equipmentId", id);
            params.put(type.isPlant() ? "plantStateId" : "equipmentStateId", state.getId());
            params.put("description", description);
            params.put("fileIds", uploaded);
            params.put("changedBy", AppHelper.getSiteId());
            params.put("siteId", AppHelper.getAppSetting());
            params.put("companyId", AppHelper.getSession().getCompanyId());

            getApiClient()
                    .postJsonFromAppWithAuth((type.isPlant() ?
                            "https://backend.example/api/plant/v1/plant_state_mapping" :
                            "https://backend.example/api/equipment/v1/equipment_state_mapping"), params, new JsonObjectCallback() {
                        @Override
                        public void onError(VolleyError error) {
                            postResult(new ApiResponse2(162, error));
                        }

                        @Override
                        public void onSuccess(JSONObject object) {

                            // NetworkUtils.isSuccess alone decides between 161 and 162; on failure
                            // the message comes from NetworkUtils.getErrorMessage.
                            if (NetworkUtils.isSuccess(object)) {
                                postResult(new ApiResponse2(161));
                            } else {
                                postResult(new ApiResponse2(162, NetworkUtils.getErrorMessage(object)));
                            }
                        }
                    }, false, true);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * compressFiles output is copied into one list, which is both the upload payload and the set
     * later deleted in onUploadResponse. The form map carries only uploadedBy, taken from
     * AppHelper.getSiteId().
     */
    private void uploadFiles(int id, State state, String description, ArrayList<Attachment> attachments) {

        final ArrayList compressed = new ArrayList<>(FileUtils.compressFiles(AppHelper.getContext(), attachments));

        HashMap<String, String> map = new HashMap<>();
        map.put("uploadedBy", String.valueOf(AppHelper.getSiteId()));

        UploadRequest request = new UploadRequest(
                error -> {
                    Log.e(TAG, "onErrorResponse: " + error.getLocalizedMessage());
                    postResult(new ApiResponse2(162, error));
                },
                response -> onUploadResponse(compressed, id, state, description, response),
                compressed,
                "https://backend.example/api/sites/v1/upload_files",
                148,
                map,
                true
        );
        getApiClient().addRequest(request);
    }

    /**
     * Cancels the tagged requests before dropping the reference, so that a released instance stops
     * its queued work.
     */
    public static void release() {
        if (instance != null) {
            instance.cancelPending();
        }
        instance = null;
    }

    public static EquipmentStateManager getInstance() {
        return instance;
    }

    public MutableLiveData<List<State>> getStates() {
        return states;
    }

    /**
     * The endpoint depends on the kind. Whatever the parser returns, including null, is posted as
     * is; an error or a missing "data" also posts null.
     */
    public void loadStates() {

        getApiClient().getJsonObjectFromApp(
                (type.isPlant() ?
                        "https://backend.example/api/plant/v1/get_plant_states" :
                        "https://backend.example/api/equipmentstate/v1/active_equipment_state_list"), new JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        states.postValue(null);
                    }

                    @Override
                    public void onSuccess(JSONObject object) {

                        if (object.has("data")) {
                            new EquipmentStateParser(AppHelper.getContext(), type.isPlant(), (success, data) -> {
                                states.postValue(data);
                            }).execute(object.optJSONArray("data").toString());
                        } else {
                            states.postValue(null);
                        }
                    }
                }, false, true);
    }

    public boolean isPlant() {
        return type.isPlant();
    }

    public void setType(Item type) {
        this.type = type;
    }

    /**
     * Every state change goes through uploadFiles first; the mapping request is sent only from the
     * upload response.
     */
    public void changeState(int id,
                            State state,
                            String description,
                            ArrayList<Attachment> attachments) {

        uploadFiles(id, state, description, attachments);

    }

    /**
     * Cancels the queued requests that carry this class's canonical name as their tag.
     */
    public void cancelPending() {
        cancelByTag(TAG);
    }

    public void cancelByTag(String tag) {
        getApiClient().cancelAll(tag);
    }

    public Item getType() {
        return type;
    }
}
