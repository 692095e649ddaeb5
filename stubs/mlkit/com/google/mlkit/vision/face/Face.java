package com.google.mlkit.vision.face;

import android.graphics.Rect;

/*
 * Stand-in for ML Kit face detection (not the real library, which is not served); only the members
 * the app calls.
 */

/** A detected face: its box in the picture. */
public class Face {

    private final Rect boundingBox;

    Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
