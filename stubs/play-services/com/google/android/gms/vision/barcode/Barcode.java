package com.google.android.gms.vision.barcode;

/*
 * Stand-in for Google Play services (not the real library), compiled with the app because Play
 * services does not run under Robolectric. Only the members the app calls; see the README.
 */

/** A barcode read from a frame: the text it encodes. */
public class Barcode {

    public String rawValue;
    public String displayValue;
}
