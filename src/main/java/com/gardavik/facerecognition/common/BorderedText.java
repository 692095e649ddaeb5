package com.gardavik.facerecognition.common;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Text drawn white with a black border, for labels over the camera preview.
 */
public class BorderedText {

    private final Paint interiorPaint = new Paint();
    private final Paint exteriorPaint = new Paint();

    public BorderedText(float textSize) {
        interiorPaint.setTextSize(textSize);
        interiorPaint.setColor(Color.WHITE);
        interiorPaint.setAntiAlias(true);
        exteriorPaint.setTextSize(textSize);
        exteriorPaint.setColor(Color.BLACK);
        exteriorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        exteriorPaint.setStrokeWidth(textSize / 8);
        exteriorPaint.setAntiAlias(true);
    }

    public void setTypeface(Typeface typeface) {
        interiorPaint.setTypeface(typeface);
        exteriorPaint.setTypeface(typeface);
    }

    public void drawText(Canvas canvas, float x, float y, String text) {
        canvas.drawText(text, x, y, exteriorPaint);
        canvas.drawText(text, x, y, interiorPaint);
    }
}
