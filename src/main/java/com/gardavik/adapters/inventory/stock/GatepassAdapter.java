package com.gardavik.adapters.inventory.stock;

import android.content.Context;

import com.gardavik.adapters.store.StoreRecordAdapter;
import com.gardavik.listeners.PairIntListener;
import com.gardavik.model.inventory.requisition.GatepassItem;

/**
 * The gatepasss list: number, from and to sites, date and state.
 */
public class GatepassAdapter extends StoreRecordAdapter<GatepassItem> {

    public GatepassAdapter(Context context, PairIntListener listener) {
        super(context, listener);
    }

    @Override
    protected String[] texts(GatepassItem item) {
        return TransferAdapter.rowTexts(item);
    }
}
