package com.gardavik.scanner;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

public class ItemTracker extends Tracker<Barcode> {
    private TrackedGraphic item;
    private GraphicOverlay<TrackedGraphic> overlay;
    private ItemListener listener;

    /**
     * Each tracker owns exactly one graphic, and every callback below acts on that same graphic.
     */
    ItemTracker(GraphicOverlay<TrackedGraphic> overlay, TrackedGraphic item) {
        this.overlay = overlay;
        this.item = item;
    }

    // Tracking has ended: take the graphic off the overlay.
    @Override
    public void onDone() {
        overlay.remove(item);
    }

    // The item was not found in the current frame: take the graphic off the overlay.
    @Override
    public void onMissing(Detector.Detections<Barcode> detectionResults) {
        overlay.remove(item);
    }

    // A new item is tracked: give the graphic its id and notify the listener.
    @Override
    public void onNewItem(int id, Barcode item) {
        this.item.setId(id);
        // The listener is optional. With none set, a new item only gets its id.
        if (listener == null) return;
        listener.onDetected(item);
    }

    // The item moved or changed: show the graphic and update it.
    @Override
    public void onUpdate(Detector.Detections<Barcode> detectionResults,
                  Barcode item) {
        // The graphic is added again on every update, so it reappears after onMissing() has removed it for
        // a frame where the item was missing.
        overlay.add(this.item);
        this.item.updateItem(item);
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public interface ItemListener {
        void onDetected(Barcode initialDetection);
    }
}
