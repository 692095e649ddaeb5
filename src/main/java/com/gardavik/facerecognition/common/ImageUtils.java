package com.gardavik.facerecognition.common;

import android.graphics.Matrix;

/**
 * Frame conversions for the face screens: camera NV21 frames to ARGB pixels, and the matrix that
 * rotates and scales one frame size onto another.
 */
public final class ImageUtils {

    private static final int MAX_CHANNEL_VALUE = 262143;

    private ImageUtils() {
    }

    /** An NV21 (YUV420SP) frame of the given size as ARGB_8888 pixels. */
    public static void convertYUV420SPToARGB8888(byte[] input, int width, int height, int[] output) {
        int frameSize = width * height;
        for (int j = 0, yp = 0; j < height; j++) {
            int uvp = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++, yp++) {
                int y = 0xff & input[yp];
                if ((i & 1) == 0) {
                    v = 0xff & input[uvp++];
                    u = 0xff & input[uvp++];
                }
                output[yp] = yuvToRgb(y, u, v);
            }
        }
    }

    private static int yuvToRgb(int y, int u, int v) {
        y = Math.max(y - 16, 0);
        u -= 128;
        v -= 128;
        int y1192 = 1192 * y;
        int r = Math.min(MAX_CHANNEL_VALUE, Math.max(0, y1192 + 1634 * v));
        int g = Math.min(MAX_CHANNEL_VALUE, Math.max(0, y1192 - 833 * v - 400 * u));
        int b = Math.min(MAX_CHANNEL_VALUE, Math.max(0, y1192 + 2066 * u));
        return 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
    }

    /**
     * Maps a source frame onto a destination frame, turned by applyRotation degrees (a multiple of
     * 90) about its centre and scaled to fill it, keeping the aspect ratio when asked.
     */
    public static Matrix getTransformationMatrix(int srcWidth, int srcHeight, int dstWidth, int dstHeight,
                                                 int applyRotation, boolean maintainAspectRatio) {
        Matrix matrix = new Matrix();
        if (applyRotation != 0) {
            matrix.postTranslate(-srcWidth / 2.0f, -srcHeight / 2.0f);
            matrix.postRotate(applyRotation);
        }
        boolean transpose = (Math.abs(applyRotation) + 90) % 180 == 0;
        int inWidth = transpose ? srcHeight : srcWidth;
        int inHeight = transpose ? srcWidth : srcHeight;
        if (inWidth != dstWidth || inHeight != dstHeight) {
            float scaleX = dstWidth / (float) inWidth;
            float scaleY = dstHeight / (float) inHeight;
            if (maintainAspectRatio) {
                float scale = Math.max(scaleX, scaleY);
                matrix.postScale(scale, scale);
            } else {
                matrix.postScale(scaleX, scaleY);
            }
        }
        if (applyRotation != 0) {
            matrix.postTranslate(dstWidth / 2.0f, dstHeight / 2.0f);
        }
        return matrix;
    }
}
