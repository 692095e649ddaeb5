package com.google.mlkit.vision.face;

/*
 * Stand-in for ML Kit face detection (not the real library, which is not served); only the members
 * the app calls. The modes are kept; the stand-in detector works the same in each.
 */
public class FaceDetectorOptions {

    public static final int PERFORMANCE_MODE_FAST = 1;
    public static final int LANDMARK_MODE_NONE = 1;
    public static final int CLASSIFICATION_MODE_NONE = 1;

    private final int performanceMode;
    private final int landmarkMode;
    private final int classificationMode;

    private FaceDetectorOptions(Builder builder) {
        performanceMode = builder.performanceMode;
        landmarkMode = builder.landmarkMode;
        classificationMode = builder.classificationMode;
    }

    public static class Builder {
        private int performanceMode = PERFORMANCE_MODE_FAST;
        private int landmarkMode = LANDMARK_MODE_NONE;
        private int classificationMode = CLASSIFICATION_MODE_NONE;

        public Builder setPerformanceMode(int mode) {
            performanceMode = mode;
            return this;
        }

        public Builder setLandmarkMode(int mode) {
            landmarkMode = mode;
            return this;
        }

        public Builder setClassificationMode(int mode) {
            classificationMode = mode;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(this);
        }
    }
}
