/*
 * Callback receiving a latitude and longitude pair as two doubles.
 */
package com.gardavik.listeners;

public interface CoordinateListener {
    void onCoordinate(double lat, double lng);
}
