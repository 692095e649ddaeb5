/*
 * Builds one ItemTracker per barcode the multi-processor starts following, each with its own
 * TrackedGraphic on the shared overlay and the same listener, so every item draws and reports on
 * its own.
 */
package com.gardavik.scanner;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

public class ItemTrackerFactory implements MultiProcessor.Factory<Barcode> {
    private GraphicOverlay<TrackedGraphic> overlay;
    private ItemTracker.ItemListener listener;

    public ItemTrackerFactory(GraphicOverlay<TrackedGraphic> overlay,
                              ItemTracker.ItemListener listener) {
        this.overlay = overlay;
        this.listener = listener;
    }

    // Creates a tracker with its own graphic for each newly detected item.
    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        // A new graphic per tracker keeps the ids and positions of separate items apart.
        TrackedGraphic graphic = new TrackedGraphic(overlay);
        ItemTracker tracker = new ItemTracker(overlay, graphic);
        if (listener != null) {
            tracker.setListener(listener);
        }
        return tracker;
    }
}
