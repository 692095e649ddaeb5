package com.gardavik.facerecognition.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent view over the camera preview that lets its callbacks draw on it.
 */
public class OverlayView extends View {

    private final List<DrawCallback> callbacks = new ArrayList<>();

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCallback(DrawCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public synchronized void draw(Canvas canvas) {
        super.draw(canvas);
        for (DrawCallback callback : callbacks) {
            callback.drawCallback(canvas);
        }
    }

    public interface DrawCallback {
        void drawCallback(Canvas canvas);
    }
}
