/*
 * Sends the app's HTTP requests through one shared Volley queue, held by a lazily created
 * singleton. Each request helper builds either a StringRequest or a JsonObjectRequest. Its
 * getHeaders adds optional Basic or Bearer authorization plus fixed client headers, the request is
 * tagged with the caller's Context so cancelAll(context) can cancel it, and it is then added to
 * the queue. Responses reach JsonObjectCallback or JsonArrayCallback, and a body that fails to
 * parse as JSON arrives at onError as a ParseError. The convenience methods only fill in URLs, the
 * application context or auth flags, then delegate to getJsonObjectWithBasicAuth or
 * postJsonTracked; postJsonTracked also keeps AppConstants.pendingRequests counted.
 */
package com.gardavik.network;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;

import com.gardavik.constants.AppConstants;
import com.gardavik.constants.HeaderKeys;
import com.gardavik.constants.HeaderValues;
import com.gardavik.util.AppHelper;
import com.gardavik.util.LogUtils;
import com.gardavik.util.NetworkUtils;
import com.gardavik.util.NumberUtils;
import com.gardavik.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager {
    private static final String TAG = "RequestManager";

    /**
     * Single shared instance, created on the first getInstance call and never cleared by this
     * class.
     */
    private static RequestManager instance;
    /**
     * The one queue that every request method here feeds; it is built and started once, in the
     * constructor.
     */
    private RequestQueue requestQueue;

    /**
     * start() launches the queue's dispatcher threads; without it, added requests would sit in the
     * queue and never be sent.
     */
    private RequestManager(Context context) {
        requestQueue = newRequestQueue();
        requestQueue.start();
    }

    /**
     * NoCache means responses are not stored between requests, and BasicNetwork over HurlStack
     * sends them with HttpURLConnection.
     */
    private RequestQueue newRequestQueue() {
        return new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
    }

    /**
     * synchronized so that two threads calling at once cannot create two queues; only the first
     * call's context matters, and it is its application context that reaches the constructor.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Adds the request exactly as given: unlike the helpers below, it sets no headers, tag or
     * retry policy, so those must already be on the UploadRequest.
     */
    public void addRequest(UploadRequest UploadRequest) {
        requestQueue.add(UploadRequest);
    }

    /**
     * Volley delivers both methods on the main thread; onError also receives a ParseError when the
     * body is not a JSON object.
     */
    public interface JsonObjectCallback {
        void onSuccess(JSONObject response);

        void onError(VolleyError error);
    }

    /**
     * Same contract as JsonObjectCallback, except onSuccess expects a JSON array and a body that
     * is not one yields a ParseError.
     */
    public interface JsonArrayCallback {
        void onSuccess(JSONArray response);

        void onError(VolleyError error);
    }

    /**
     * Requests built here are tagged with the Context passed to them, so passing that same Context
     * cancels each of them still pending; Volley delivers no callback for a cancelled request.
     */
    public void cancelAll(Object tag) {
        requestQueue.cancelAll(tag);
    }

    /**
     * Posts to the showFiles endpoint with no token and no Basic auth; the boolean named tag is
     * passed on as ignoreTechnicalErrors, which becomes the request's setShouldCache flag.
     */
    public void postShowFiles(Context context, JSONObject parameters, JsonObjectCallback callback, boolean tag) {
        postJsonWithContext(context, "https://store.example".concat("/requistion/showFiles"),
                parameters, callback, tag);
    }
    /**
     * GET whose body must parse as a JSON array; isLegacy and token decide the Authorization
     * header in getHeaders, and ignoreTechnicalErrors only feeds setShouldCache.
     */
    public void getJsonArray(final Context context, String url, final JsonArrayCallback callback,
                             boolean ignoreTechnicalErrors, final boolean isLegacy, final String token) {
        LogUtils.info(TAG, "executeGetRequest: ");
        // Asks the queue's cache to drop this URL's entry, only when a network is reported
        // available; any exception here is printed and the request is still sent.
        if (NetworkUtils.isNetworkAvailable(context))
            try {
                requestQueue.getCache().remove(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        LogUtils.logRequest(TAG, url);
        // 0 is Volley's Request.Method.GET; the body arrives as a raw string and is parsed to JSON
        // here, on the delivery thread.
        Request<String> request = new StringRequest(0, url, response -> {
            LogUtils.logResponse(TAG, response);
            if (callback != null)
                try {
                    // A body that is not a valid JSON array is printed here and reported to the
                    // callback through onError.
                    callback.onSuccess(new JSONArray(response));
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(new ParseError(e));
                }
        }, error -> {
            // Network failures, error HTTP statuses and timeouts land here once the retry policy
            // is used up; with a null callback they are only logged.
            LogUtils.logError(TAG, error);
            if (callback != null)
                callback.onError(error);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                if (isLegacy) {
                    String credits = String.format("%s:%s", PrefUtils.getString(context, PrefUtils.KEY_USERNAME), PrefUtils.getString(context, PrefUtils.KEY_PASSWORD));
                    // NO_WRAP keeps line breaks out of the header value; for example, username "a"
                    // and password "b" give "a:b", which encodes to "Basic YTpi".
                    String auth = "Basic " + Base64.encodeToString(credits.getBytes(), Base64.NO_WRAP);
                    LogUtils.info(TAG, "BasicAuth");
                    headers.put("Authorization", auth);
                }
                // This put comes after the Basic one under the same key, so a non-empty token
                // replaces Basic auth when both are set; a null or empty token leaves any Basic
                // header in place.
                if (token != null && !token.isEmpty()) {
                    headers.put("Authorization", "Bearer " + token);
                }
                headers.put("decode", "2");
                headers.put("g_zip", "2");
                headers.put("is-mobile", "1");
                headers.put("app_version",NumberUtils.getAppVersion(context));
                headers.put("device_token", PrefUtils.getString(context, PrefUtils.KEY_DEVICE_TOKEN));
                headers.put("User-Agent", AppConstants.USER_AGENT);
                headers.put(HeaderKeys.CUSTOM_HEADER, HeaderValues.CUSTOM_HEADER);
                // Only the header names are logged, so credential and token values do not reach
                // the log.
                Log.d("Header",headers.keySet().toString());
                return headers;
            }
        };
        // This flag only decides whether Volley may write the response to the queue's cache.
        request.setShouldCache(ignoreTechnicalErrors);
        request.setRetryPolicy(NetworkUtils.RETRY_POLICY);
        // The caller's Context is the tag, so it is the value cancelAll needs to cancel this
        // request.
        request.setTag(context);
        requestQueue.add(request);
    }

    public void getJsonObject(Context context, String url, JsonObjectCallback callback, boolean ignoreTechnicalErrors) {
        getJsonObjectWithBasicAuth(context, url, callback, ignoreTechnicalErrors, false);
    }

    /**
     * Same GET flow as getJsonArray, but expects a JSON object and has no token: isLegacy alone
     * decides whether an Authorization header is sent.
     */
    public void getJsonObjectWithBasicAuth(final Context context, String url, final JsonObjectCallback callback,
                                           boolean ignoreTechnicalErrors, final boolean isLegacy) {
        LogUtils.info(TAG, "executeGetRequest: ");
        if (NetworkUtils.isNetworkAvailable(context))
            try {
                requestQueue.getCache().remove(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        LogUtils.logRequest(TAG, url);
        Request<String> request = new StringRequest(0, url, response -> {
            LogUtils.logResponse(TAG, response);
            if (callback != null)
                try {
                    // A body that is not a valid JSON object is printed and reported to the
                    // callback through onError.
                    callback.onSuccess(new JSONObject(response));
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(new ParseError(e));
                }
        }, error -> {
            LogUtils.logError(TAG, error);
            if (callback != null)
                callback.onError(error);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                if (isLegacy) {
                    String credits = String.format("%s:%s", PrefUtils.getString(context, PrefUtils.KEY_USERNAME), PrefUtils.getString(context, PrefUtils.KEY_PASSWORD));
                    String auth = "Basic " + Base64.encodeToString(credits.getBytes(), Base64.NO_WRAP);
                    LogUtils.info(TAG, "BasicAuth");
                    headers.put("Authorization", auth);
                }

                headers.put("decode", "2");
                headers.put("g_zip", "2");
                headers.put("is-mobile", "1");
                headers.put("app_version",NumberUtils.getAppVersion(context));
                headers.put("device_token", PrefUtils.getString(context, PrefUtils.KEY_DEVICE_TOKEN));
                headers.put("User-Agent", AppConstants.USER_AGENT);
                headers.put(HeaderKeys.CUSTOM_HEADER, HeaderValues.CUSTOM_HEADER);
                Log.d("Header",headers.keySet().toString());
                return headers;
            }
        };
        request.setShouldCache(ignoreTechnicalErrors);
        request.setRetryPolicy(NetworkUtils.RETRY_POLICY);
        request.setTag(context);
        requestQueue.add(request);
    }

    /**
     * GET for a JSON object that supports both kinds of auth; as in getJsonArray, a non-empty
     * token overrides the Basic header.
     */
    public void getJsonObjectWithToken(final Context context, String url, final JsonObjectCallback callback,
                                           boolean ignoreTechnicalErrors, final boolean isLegacy, final String token) {
        LogUtils.info(TAG, "executeGetRequest: ");
        if (NetworkUtils.isNetworkAvailable(context))
            try {
                requestQueue.getCache().remove(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        LogUtils.logRequest(TAG, url);
        Request<String> request = new StringRequest(0, url, response -> {
            LogUtils.logResponse(TAG, response);
            if (callback != null)
                try {
                    // As above, a JSONException is reported to the callback through onError.
                    callback.onSuccess(new JSONObject(response));
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(new ParseError(e));
                }
        }, error -> {
            LogUtils.logError(TAG, error);
            if (callback != null)
                callback.onError(error);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                if (isLegacy) {
                    String credits = String.format("%s:%s", PrefUtils.getString(context, PrefUtils.KEY_USERNAME), PrefUtils.getString(context, PrefUtils.KEY_PASSWORD));
                    String auth = "Basic " + Base64.encodeToString(credits.getBytes(), Base64.NO_WRAP);
                    LogUtils.info(TAG, "BasicAuth");
                    headers.put("Authorization", auth);
                }
                if (token != null && !token.isEmpty()) {
                    headers.put("Authorization", "Bearer " + token);
                }

                headers.put("decode", "2");
                headers.put("g_zip", "2");
                headers.put("is-mobile", "1");
                headers.put("app_version",NumberUtils.getAppVersion(context));
                headers.put("device_token", PrefUtils.getString(context, PrefUtils.KEY_DEVICE_TOKEN));
                headers.put("User-Agent", AppConstants.USER_AGENT);
                headers.put(HeaderKeys.CUSTOM_HEADER, HeaderValues.CUSTOM_HEADER);
                Log.d("Header",headers.keySet().toString());
                return headers;
            }
        };
        request.setShouldCache(ignoreTechnicalErrors);
        request.setRetryPolicy(NetworkUtils.RETRY_POLICY);
        request.setTag(context);
        requestQueue.add(request);
    }

    /**
     * getJsonObject with application as context
     */
    public void getJsonObjectFromApp(String url, JsonObjectCallback callback, boolean ignoreTechnicalErrors, boolean isLegacy) {
        // The request is tagged with the application context from AppHelper, so cancelAll called
        // with an Activity will not cancel it.
        getJsonObjectWithBasicAuth(AppHelper.getContext(), url, callback, ignoreTechnicalErrors, isLegacy);
    }

    /**
     * POST whose JSON response is parsed in parseNetworkResponse and counted in
     * AppConstants.pendingRequests; parameters must not be null, because it is turned into a
     * string for the log before the request is built.
     */
    public void postJsonTracked(final Context context, String url, final String token,
                                JSONObject parameters, final JsonObjectCallback callback, boolean ignoreTechnicalErrors, final boolean isLegacy) {
        LogUtils.info(TAG, "executePostJsonRequest: " + url);
        if (NetworkUtils.isNetworkAvailable(context))
            try {
                requestQueue.getCache().remove(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        LogUtils.logRequest(TAG, url + ":" + parameters.toString());
        // 1 is Volley's Request.Method.POST; JsonObjectRequest sends parameters as the JSON
        // request body.
        Request<JSONObject> request = new JsonObjectRequest(1, url, parameters, response -> {
            LogUtils.logResponse(TAG, response.toString());
            if (callback != null) {
                callback.onSuccess(response);
            }
            // The counter is decremented on success and on error alike, so it returns to its
            // earlier value once the request finishes either way.
            AppConstants.pendingRequests--;
        }, error -> {
            LogUtils.logError(TAG, error);
            if (callback != null)
                callback.onError(error);
            AppConstants.pendingRequests--;
        }) {
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                    if (cacheEntry == null) {
                        cacheEntry = new Cache.Entry();
                    }
                    final long now = System.currentTimeMillis();
                    // 180000 ms is 3 minutes until the entry counts as soft-expired; the hard ttl
                    // is 1000*60*60*24*5 = 432,000,000 ms, five days, which still fits in int
                    // before it is added to the long.
                    final long softExpire = now + 180000;
                    final long ttl = now + 1000 * 60 * 60 * 24 * 5;
                    cacheEntry.data = response.data;
                    cacheEntry.softTtl = softExpire;
                    cacheEntry.ttl = ttl;
                    String headerValue = response.headers.get("Date");
                    if (headerValue != null) {
                        cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }
                    headerValue = response.headers.get("Last-Modified");
                    if (headerValue != null) {
                        cacheEntry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }
                    cacheEntry.responseHeaders = response.headers;
                    // The charset comes from the Content-Type header, falling back to Volley's
                    // default when none is named.
                    String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

                    return Response.success(new JSONObject(jsonString), cacheEntry);
                } catch (Exception e) {
                    // Any failure, including an empty or malformed body or an unknown charset,
                    // becomes a ParseError that goes to the error listener.
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Here isLegacy wins: Bearer is added only when isLegacy is false, and any
                // non-null token is used, even an empty one.
                if (isLegacy) {
                    String credits = String.format("%s:%s", PrefUtils.getString(context, PrefUtils.KEY_USERNAME), PrefUtils.getString(context, PrefUtils.KEY_PASSWORD));
                    String auth = "Basic " + Base64.encodeToString(credits.getBytes(), Base64.NO_WRAP);
                    LogUtils.debug(TAG, "getHeaders");
                    headers.put("Authorization", auth);
                } else if (token != null)
                    headers.put("Authorization", "Bearer " + token);
                headers.put("Content-Type", "application/json");
                headers.put("decode", "2");
                headers.put("g_zip", "2");
                headers.put("is-mobile", "1");
                headers.put("app_version",NumberUtils.getAppVersion(context));
                headers.put("device_token", PrefUtils.getString(context, PrefUtils.KEY_DEVICE_TOKEN));
                headers.put("User-Agent", AppConstants.USER_AGENT);
                headers.put(HeaderKeys.CUSTOM_HEADER, HeaderValues.CUSTOM_HEADER);
                Log.d("Header",headers.keySet().toString());
                return headers;
            }
        };
        request.setTag(AppConstants.REQUEST_TAG);
        request.setShouldCache(ignoreTechnicalErrors);
        request.setRetryPolicy(NetworkUtils.RETRY_POLICY);
        // The caller's Context is the tag, so it is the value cancelAll needs to cancel this
        // request.
        request.setTag(context);
        requestQueue.add(request);
        // Counted after the request is queued; the matching decrement runs in the success or error
        // listener.
        AppConstants.pendingRequests++;
    }

    /**
     * Unauthenticated POST through postJsonTracked, with no token and no Basic auth.
     */
    public void postJsonWithContext(final Context context, String url,
                                JSONObject parameters, final JsonObjectCallback callback, boolean ignoreTechnicalErrors) {
        postJsonTracked(context, url, null, parameters, callback, ignoreTechnicalErrors, false);
    }

    /**
     * Posts to the server without authentication, with application as context
     */
    public void postJsonFromApp(String url, JSONObject parameters, final JsonObjectCallback callback,
                                boolean ignoreTechnicalErrors) {
        // Tagged with AppHelper's application context, so the request is not cancelled together
        // with any Activity.
        postJsonTracked(AppHelper.getContext(), url, null, parameters, callback, ignoreTechnicalErrors, false);
    }

    /**
     * Posts to the server with application as context, using basic authentication when isLegacy is set
     */
    public void postJsonFromAppWithAuth(String url, JSONObject parameters, final JsonObjectCallback callback,
                                        boolean ignoreTechnicalErrors, boolean isLegacy) {
        // isLegacy is passed through, so Basic auth from the stored credentials is sent only when
        // it is true; no token is ever sent.
        postJsonTracked(AppHelper.getContext(), url, null, parameters, callback, ignoreTechnicalErrors, isLegacy);
    }

    /**
     * Same flow as postJsonTracked, but it sends method 2 (Volley's Request.Method.PUT) and does
     * not touch AppConstants.pendingRequests.
     */
    public void postJsonRequest(final Context context, String url, final String token,
                                JSONObject parameters, final JsonObjectCallback callback, boolean ignoreTechnicalErrors, final boolean isLegacy) {
        LogUtils.info(TAG, "executePostJsonRequest: " + url);
        if (NetworkUtils.isNetworkAvailable(context))
            try {
                requestQueue.getCache().remove(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        LogUtils.logRequest(TAG, url + ":" + parameters.toString());
        Request<JSONObject> request = new JsonObjectRequest(2, url, parameters, response -> {
            LogUtils.logResponse(TAG, response.toString());
            if (callback != null)
                callback.onSuccess(response);
        }, error -> {
            LogUtils.logError(TAG, error);
            if (callback != null)
                callback.onError(error);
        }) {
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                    if (cacheEntry == null) {
                        cacheEntry = new Cache.Entry();
                    }
                    final long now = System.currentTimeMillis();
                    final long softExpire = now + 180000;
                    final long ttl = now + 1000 * 60 * 60 * 24 * 5;
                    cacheEntry.data = response.data;
                    cacheEntry.softTtl = softExpire;
                    cacheEntry.ttl = ttl;
                    String headerValue = response.headers.get("Date");
                    if (headerValue != null) {
                        cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }
                    headerValue = response.headers.get("Last-Modified");
                    if (headerValue != null) {
                        cacheEntry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }
                    cacheEntry.responseHeaders = response.headers;
                    String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

                    return Response.success(new JSONObject(jsonString), cacheEntry);
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                if (isLegacy) {
                    String credits = String.format("%s:%s", PrefUtils.getString(context, PrefUtils.KEY_USERNAME), PrefUtils.getString(context, PrefUtils.KEY_PASSWORD));
                    String auth = "Basic " + Base64.encodeToString(credits.getBytes(), Base64.NO_WRAP);
                    LogUtils.debug(TAG, "getHeaders");
                    headers.put("Authorization", auth);
                } else if (token != null)
                    headers.put("Authorization", "Bearer " + token);
                headers.put("Content-Type", "application/json");
                headers.put("decode", "2");
                headers.put("g_zip", "2");
                headers.put("is-mobile", "1");
                headers.put("app_version",NumberUtils.getAppVersion(context));
                headers.put("device_token", PrefUtils.getString(context, PrefUtils.KEY_DEVICE_TOKEN));
                headers.put("User-Agent", AppConstants.USER_AGENT);
                headers.put(HeaderKeys.CUSTOM_HEADER, HeaderValues.CUSTOM_HEADER);
                Log.d("Header",headers.keySet().toString());
                return headers;
            }
        };
        request.setShouldCache(ignoreTechnicalErrors);
        request.setRetryPolicy(NetworkUtils.RETRY_POLICY);
        request.setTag(context);
        requestQueue.add(request);
    }

    public void postJsonWithToken(final Context context, String url, final String token,
                                JSONObject parameters, final JsonObjectCallback callback, boolean ignoreTechnicalErrors) {
        // isLegacy is false here, so any non-null token becomes the Bearer Authorization header.
        postJsonTracked(context, url, token, parameters, callback, ignoreTechnicalErrors, false);
    }

    public void postJson(final Context context, String url,
                                JSONObject parameters, final JsonObjectCallback callback, boolean ignoreTechnicalErrors) {
        // Behaves the same as postJsonWithContext: a counted POST with no authentication.
        postJsonTracked(context, url, null, parameters, callback, ignoreTechnicalErrors, false);
    }

    public void postToServices(Context context, JSONObject parameters, final JsonObjectCallback callback, boolean ignoreTechnicalErrors) {
        // Fixed services endpoint, posted without authentication and tagged with the caller's
        // context.
        postJsonWithContext(context, "https://store.example/Services/V1", parameters, callback, ignoreTechnicalErrors);
    }

    public void postToServicesFromApp(JSONObject parameters, final JsonObjectCallback callback, boolean ignoreTechnicalErrors) {
        // Same endpoint as postToServices, but tagged with the application context through
        // postJsonFromApp.
        postJsonFromApp("https://store.example/Services/V1", parameters, callback, ignoreTechnicalErrors);
    }

    public RequestQueue getRequestQueue() {
        // Exposes the shared queue so callers can add or cancel requests on it directly.
        return requestQueue;
    }
}
