package com.gardavik.facerecognition.tracking;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;

import com.gardavik.facerecognition.classifier.Classifier;
import com.gardavik.facerecognition.common.BorderedText;
import com.gardavik.facerecognition.common.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the faces of the last frame and draws their boxes and labels over the preview.
 */
public class Tracker {

    private final List<Classifier.FaceData> tracked = new ArrayList<>();
    private final Paint boxPaint = new Paint();
    private final BorderedText borderedText;
    private int frameWidth;
    private int frameHeight;
    private int sensorOrientation;
    private long frameNumber;

    public Tracker(Context context) {
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(10.0f);
        borderedText = new BorderedText(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
                context.getResources().getDisplayMetrics()));
    }

    public synchronized void setFrameConfiguration(int width, int height, int sensorOrientation) {
        frameWidth = width;
        frameHeight = height;
        this.sensorOrientation = sensorOrientation;
    }

    public synchronized void trackResults(List<Classifier.FaceData> results, long frameNumber) {
        this.frameNumber = frameNumber;
        tracked.clear();
        tracked.addAll(results);
    }

    public synchronized void draw(Canvas canvas) {
        boolean rotated = sensorOrientation % 180 == 90;
        Matrix frameToCanvas = ImageUtils.getTransformationMatrix(frameWidth, frameHeight,
                canvas.getWidth(), canvas.getHeight(),
                sensorOrientation, false);
        for (Classifier.FaceData face : tracked) {
            RectF box = new RectF(face.getLocation());
            frameToCanvas.mapRect(box);
            boxPaint.setColor(face.getColor() == null ? 0xff0000ff : face.getColor());
            canvas.drawRect(box, boxPaint);
            if (face.getTitle() != null && !face.getTitle().isEmpty()) {
                borderedText.drawText(canvas, box.left, box.top, face.getTitle());
            }
        }
    }

    public synchronized void drawDebug(Canvas canvas) {
        borderedText.drawText(canvas, 10, canvas.getHeight() - 10, "frame " + frameNumber + ", faces " + tracked.size());
    }
}
