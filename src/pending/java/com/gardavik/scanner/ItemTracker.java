package com.gardavik.scanner;

public class ItemTracker extends c.b.a.b.k.e_2<c.b.a.b.k.f.a_2> {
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
    public void a() {
        overlay.remove(item);
    }

    // The item was not found in the current frame: take the graphic off the overlay.
    @Override
    public void b(c.b.a.b.k.a_2.a_3<c.b.a.b.k.f.a_2> detectionResults) {
        overlay.remove(item);
    }

    // A new item is tracked: give the graphic its id and notify the listener.
    @Override
    public void c(int id, c.b.a.b.k.f.a_2 item) {
        this.item.setId(id);
        // The listener is optional. With none set, a new item only gets its id.
        if (listener == null) return;
        listener.onDetected(item);
    }

    // The item moved or changed: show the graphic and update it.
    @Override
    public void d(c.b.a.b.k.a_2.a_3<c.b.a.b.k.f.a_2> detectionResults,
                  c.b.a.b.k.f.a_2 item) {
        // The graphic is added again on every update, so it reappears after b() has removed it for
        // a frame where the item was missing.
        overlay.add(this.item);
        this.item.updateItem(item);
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public interface ItemListener {
        void onDetected(c.b.a.b.k.f.a_2 initialDetection);
    }
}
