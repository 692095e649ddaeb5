package com.google.android.gms.common.api;

/*
 * Stand-in for Google Play services (not the real library), compiled with the app because Play
 * services does not run under Robolectric. Only the members the app calls; see the README.
 */

/** Names one service a GoogleApiClient connects to. */
public final class Api<O> {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
