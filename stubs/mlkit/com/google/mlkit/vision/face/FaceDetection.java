package com.google.mlkit.vision.face;

/*
 * Stand-in for ML Kit face detection (not the real library, which is not served); only the members
 * the app calls.
 */
public final class FaceDetection {

    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
