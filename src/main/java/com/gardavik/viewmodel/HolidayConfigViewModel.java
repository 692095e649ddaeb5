/*
 * Requests the company's holiday configuration and publishes it as a list of HolidayModel through
 * LiveData. fetchHolidayConfig posts companyId, siteId and an isActive flag, then checks a status
 * field in the response body. When the status is 200, it hands the data.dataList array to
 * toHolidayList, which copies each entry's fields, including the optional week and day
 * sub-objects, into a HolidayModel. Results and errors are published with postValue, so they
 * arrive on the main thread whichever thread the callback runs on.
 */
package com.gardavik.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model.HolidayModel;
import com.gardavik.network.RequestManager;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Does not extend BaseViewModel; it reaches the API client through AppHelper.getApiClient()
 * instead.
 */
public final class HolidayConfigViewModel {
    private final MutableLiveData<String> errorMessage;
    private final MutableLiveData<ArrayList<HolidayModel>> holidays = new MutableLiveData();

    public HolidayConfigViewModel(Context context) {
        this.errorMessage = new MutableLiveData();
    }

    public final MutableLiveData<ArrayList<HolidayModel>> getHolidays() {
        return this.holidays;
    }

    public final MutableLiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * isActive is sent as given, presumably to narrow the returned configurations. The outcome is
     * published to holidays or errorMessage, and nothing is returned.
     */
    public final void fetchHolidayConfig(Context context, boolean isActive) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("companyId", AppHelper.getUserId());
            jsonParams.put("siteId", AppHelper.getAppSetting());
            jsonParams.put("isActive", isActive);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the leave view models, the request uses the context argument rather than
        // AppHelper.getContext().
        AppHelper.getApiClient().postJsonWithToken(context, "https://api.example:81/api/hrm_master/holiday_config/", StringUtils.token, jsonParams, new RequestManager.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                // The Volley error's own message is preferred; the fixed text is used when the
                // error or its message is null.
                String message = error != null ? error.getMessage() : null;
                HolidayConfigViewModel.this.getErrorMessage().postValue(message != null ? message : "Unable to load holiday configuration");
            }

            @Override
            public void onSuccess(JSONObject response) {
                // Success is a status of 200 in the body. A 200 response with no data object or no
                // dataList publishes nothing at all.
                if (response != null && response.optInt("status") == 200) {
                    JSONObject dataObj = response.optJSONObject("data");
                    if (dataObj != null) {
                        JSONArray dataList = dataObj.optJSONArray("dataList");
                        if (dataList != null) {
                            ArrayList<HolidayModel> holidayList;
                            MutableLiveData<ArrayList<HolidayModel>> holidayLiveData;
                            if (dataList.length() > 0) {
                                holidayList = new ArrayList<>();
                                // toHolidayList already returns a new list, so this copies its
                                // elements into a second new list.
                                holidayList.addAll(HolidayConfigViewModel.this.toHolidayList(dataList));
                                holidayLiveData = HolidayConfigViewModel.this.getHolidays();
                            } else {
                                // an empty list is published as null
                                holidayLiveData = HolidayConfigViewModel.this.getHolidays();
                                holidayList = null;
                            }
                            holidayLiveData.postValue(holidayList);
                        }
                    }
                } else if (response != null) {
                    // optString gives "" when the message key is missing, so an empty error string
                    // can be published.
                    HolidayConfigViewModel.this.getErrorMessage().postValue(response.optString("message"));
                }
            }
        }, false);
    }

    /**
     * Parses every element in order and returns an empty list for an empty array, never null.
     */
    private final ArrayList<HolidayModel> toHolidayList(JSONArray holidayJsonArray) {
        ArrayList<HolidayModel> holidayList = new ArrayList();
        if (holidayJsonArray.length() > 0) {
            int i = 0;
            int length = holidayJsonArray.length();
            // This walks the array from 0 to length - 1; i2 simply holds the next index, and it is
            // assigned at the end of each pass.
            while (i < length) {
                int i2 = i + 1;
                HolidayModel mHoliday = new HolidayModel();
                JSONObject holidayArrayObject = holidayJsonArray.optJSONObject(i);
                // Every field is read as a string: numbers become their text, so an id of 7
                // becomes "7", and missing keys become "".
                String optString = holidayArrayObject.optString("id");
                mHoliday.setId(optString);
                optString = holidayArrayObject.optString("employeeTypeId");
                mHoliday.setEmployeeTypeId(optString);
                optString = holidayArrayObject.optString("employeeTypeName");
                mHoliday.setEmployeeTypeName(optString);
                optString = holidayArrayObject.optString("name");
                mHoliday.setName(optString);
                optString = holidayArrayObject.optString("hours");
                mHoliday.setHours(optString);
                optString = holidayArrayObject.optString("minutes");
                mHoliday.setMinutes(optString);
                optString = holidayArrayObject.optString("holidayTypeEnum");
                mHoliday.setHolidayType(optString);
                optString = holidayArrayObject.optString("applicableFrom");
                mHoliday.setApplicableFrom(optString);
                optString = holidayArrayObject.optString("date");
                mHoliday.setDate(optString);
                // The two flags are kept as the strings "true" or "false" rather than as booleans.
                optString = holidayArrayObject.optString("isWeeklyOff");
                mHoliday.setWeeklyOff(optString);
                optString = holidayArrayObject.optString("isAlternate");
                mHoliday.setAlternate(optString);
                // When week or day is absent, their setters are not called, so those fields keep
                // whatever HolidayModel starts with.
                JSONObject weekObject = holidayArrayObject.optJSONObject("week");
                if (weekObject != null) {
                    optString = weekObject.optString("id");
                    mHoliday.setWeekId(optString);
                    optString = weekObject.optString("enumName");
                    mHoliday.setWeekEnumName(optString);
                    optString = weekObject.optString("description");
                    mHoliday.setWeekDescription(optString);
                }
                JSONObject dayObject = holidayArrayObject.optJSONObject("day");
                if (dayObject != null) {
                    optString = dayObject.optString("id");
                    mHoliday.setDayId(optString);
                    optString = dayObject.optString("enumName");
                    mHoliday.setDayEnumName(optString);
                    optString = dayObject.optString("description");
                    mHoliday.setDayDescription(optString);
                }
                holidayList.add(mHoliday);
                i = i2;
            }
        }
        return holidayList;
    }
}
