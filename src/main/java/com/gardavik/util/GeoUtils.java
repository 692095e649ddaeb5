package com.gardavik.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Addresses of places.
 */
public class GeoUtils {

    /**
     * The first address line the Geocoder knows for the point; "" when it knows none.
     */
    public static String getAddress(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return "";
    }
}
