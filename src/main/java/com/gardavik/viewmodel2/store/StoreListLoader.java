package com.gardavik.viewmodel2.store;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;
import com.gardavik.model.FilterParams;
import com.gardavik.network.ApiError;
import com.gardavik.network.RequestManager;
import com.gardavik.util.AppHelper;
import com.gardavik.util.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Loads pages of one store list from the legacy service into a LiveData: a page at offset 0
 * replaces the list, a later page is added to it (a row already listed is not added again).
 * Only the latest request's answer is taken. A failed load posts the list as it was, so the
 * screen's loading state ends, and the error.
 */
public class StoreListLoader<T> {

    public static final int PAGE_SIZE = 10;

    private final MutableLiveData<List<T>> list = new MutableLiveData<>();
    private final Function<JSONObject, T> parser;
    private final Function<T, Integer> idOf;
    private int latest;
    private static final Map<MutableLiveData<?>, Integer> DETAIL_REQUESTS = new WeakHashMap<>();

    public StoreListLoader(Function<JSONObject, T> parser, Function<T, Integer> idOf) {
        this.parser = parser;
        this.idOf = idOf;
    }

    public MutableLiveData<List<T>> getList() {
        return list;
    }

    public void load(String requestType, FilterParams filter, int offset, Consumer<ApiError> onError) {
        int request = ++latest;
        JSONObject body = new JSONObject();
        try {
            body.put("REQUEST_TYPE_SENT", requestType);
            body.put("emp_id", AppHelper.getSiteId());
            body.put("site_id", AppHelper.getAppSetting());
            body.put("type", filter.getType());
            body.put("offset", offset);
            body.put("limit", PAGE_SIZE);
            body.put("search_keyword", filter.getQuery() == null ? "" : filter.getQuery());
            body.put("department_id", filter.getDepartmentId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppHelper.getApiClient().postToServicesFromApp(body, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (request != latest) return;
                if (!NetworkUtils.isSuccess(response)) {
                    fail(new ApiError(response.optString("message"), response.optInt("response_code")));
                    return;
                }
                List<T> rows = offset == 0 || list.getValue() == null ? new ArrayList<>() : new ArrayList<>(list.getValue());
                List<Integer> ids = new ArrayList<>();
                for (T row : rows) ids.add(idOf.apply(row));
                JSONArray data = response.optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    T row = parser.apply(data.optJSONObject(i));
                    if (!ids.contains(idOf.apply(row))) rows.add(row);
                }
                list.setValue(rows);
            }

            @Override
            public void onError(VolleyError error) {
                if (request == latest) fail(new ApiError(error));
            }

            private void fail(ApiError error) {
                list.setValue(list.getValue() == null ? new ArrayList<>() : list.getValue());
                onError.accept(error);
            }
        }, false);
    }

    /**
     * Fetches one record of the legacy service into the LiveData: the reply's object under key,
     * read by the parser; null, and the error, when the reply holds none.
     */
    public static <D> void loadDetails(JSONObject body, String key, Function<JSONObject, D> parser,
                                       MutableLiveData<D> details, Consumer<ApiError> onError) {
        int request = DETAIL_REQUESTS.merge(details, 1, Integer::sum);
        AppHelper.getApiClient().postToServicesFromApp(body, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (!isLatestDetails(details, request)) return;
                if (NetworkUtils.isSuccess(response) && response.has(key)) {
                    details.setValue(parser.apply(response.optJSONObject(key)));
                } else {
                    details.setValue(null);
                    onError.accept(new ApiError(response.optString("message"), response.optInt("response_code")));
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (!isLatestDetails(details, request)) return;
                details.setValue(null);
                onError.accept(new ApiError(error));
            }
        }, false);
    }

    private static boolean isLatestDetails(MutableLiveData<?> details, int request) {
        Integer current = DETAIL_REQUESTS.get(details);
        return current != null && current == request;
    }
}
