package com.gardavik.scanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The view over a camera preview that holds the graphics of the items being tracked; it redraws
 * when one is added or removed.
 */
public class GraphicOverlay<T> extends View {

    private final Set<T> graphics = new LinkedHashSet<>();

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void add(T graphic) {
        synchronized (graphics) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    public void remove(T graphic) {
        synchronized (graphics) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }
}
