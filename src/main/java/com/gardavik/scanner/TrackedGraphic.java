package com.gardavik.scanner;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * The graphic of one tracked barcode on the overlay: the tracker's id for it and the barcode as
 * last seen.
 */
public class TrackedGraphic {

    private final GraphicOverlay<TrackedGraphic> overlay;
    private int id;
    private Barcode barcode;

    public TrackedGraphic(GraphicOverlay<TrackedGraphic> overlay) {
        this.overlay = overlay;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** Takes the barcode as seen in the latest frame and has the overlay redraw. */
    public void updateItem(Barcode barcode) {
        this.barcode = barcode;
        overlay.postInvalidate();
    }
}
