package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for Google Maps of Play services (not the real library), compiled with the app because
 * the maps do not run under Robolectric. It keeps the camera and markers it is given and draws
 * nothing. Only the members the app calls; see the README.
 */

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_TERRAIN = 3;

    private int mapType = MAP_TYPE_NORMAL;
    private LatLng cameraTarget;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }
}
