package com.gardavik.scanner;

public class ItemTrackerFactory implements c.b.a.b.k.d_2.b_2<c.b.a.b.k.f.a_2> {
    private GraphicOverlay<TrackedGraphic> overlay;
    private ItemTracker.ItemListener listener;

    public ItemTrackerFactory(GraphicOverlay<TrackedGraphic> overlay,
                              ItemTracker.ItemListener listener) {
        this.overlay = overlay;
        this.listener = listener;
    }

    // Creates a tracker with its own graphic for each newly detected item.
    @Override
    public c.b.a.b.k.e_2<c.b.a.b.k.f.a_2> a(c.b.a.b.k.f.a_2 barcode) {
        // Every tracker gets a fresh graphic, so removing one item's graphic never touches another
        // item's.
        TrackedGraphic graphic = new TrackedGraphic(overlay);
        ItemTracker tracker = new ItemTracker(overlay, graphic);
        // A null listener is left unset, and the tracker then skips notification.
        if (listener != null) {
            tracker.setListener(listener);
        }
        return tracker;
    }
}
