package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for ML Kit face detection (not the real library, which is not served); only the members
 * the app calls.
 */

/**
 * Finds "the face" as the box around the pixels that differ from the picture's background (the
 * colour of its top-left corner); no such pixels (or a box under 8x8), no face.
 */
public class FaceDetector {

    private static final int MIN_SIDE = 8;
    private static final int TOLERANCE = 60;

    FaceDetector(FaceDetectorOptions options) {
    }

    public Task<List<Face>> process(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int background = pixels[0];
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (differs(pixels[y * width + x], background)) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        List<Face> faces = new ArrayList<>();
        if (right - left + 1 >= MIN_SIDE && bottom - top + 1 >= MIN_SIDE) {
            faces.add(new Face(new Rect(left, top, right + 1, bottom + 1)));
        }
        return Task.forResult(faces);
    }

    private static boolean differs(int a, int b) {
        return Math.abs(((a >> 16) & 0xff) - ((b >> 16) & 0xff)) + Math.abs(((a >> 8) & 0xff) - ((b >> 8) & 0xff))
                + Math.abs((a & 0xff) - (b & 0xff)) > TOLERANCE;
    }
}
