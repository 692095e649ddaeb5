/*
 * Callbacks for an attendance result, a Volley error response, or an error message.
 */
package com.gardavik.listeners;

import com.android.volley.VolleyError;

import com.gardavik.model.AttendanceResult;

public interface ApiCallback {
  void onData(AttendanceResult attendanceResult);

  void onResponse(VolleyError response);

  void onError(String errorMessage);
}
