package com.gardavik.attendance2.store.po;

import com.gardavik.model.store.po.Mrn;

/**
 * The purchase order a list handed to its details screen.
 */
public class PoSelectionStore {

    private static PoSelectionStore instance;
    private Mrn po;

    public static synchronized PoSelectionStore getInstance() {
        if (instance == null) instance = new PoSelectionStore();
        return instance;
    }

    public void setPo(Mrn po) {
        this.po = po;
    }

    public Mrn getPo() {
        return po;
    }
}
