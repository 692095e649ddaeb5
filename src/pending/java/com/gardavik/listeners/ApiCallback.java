package com.gardavik.listeners;

import c.a.a.u;

import com.gardavik.model.AttendanceResult;

public interface ApiCallback {
  void onData(AttendanceResult attendanceResult);

  void onResponse(u response);

  void onError(String errorMessage);
}
