package com.gardavik.model;

/**
 * A check-in or check-out kept offline as JSON text (GsonConverter) until it is uploaded. Its
 * fields are the attendance upload's; the attendance screens that fill it bring them in.
 */
public class AttendanceData {
}
