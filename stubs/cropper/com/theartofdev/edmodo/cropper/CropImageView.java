package com.theartofdev.edmodo.cropper;

import android.net.Uri;

/**
 * Stand-in for the Android Image Cropper library's CropImageView: only its CropResult, which the
 * app reads the cropped picture's uri from.
 */
public class CropImageView {

    public static class CropResult {
        private final Uri uri;

        CropResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
