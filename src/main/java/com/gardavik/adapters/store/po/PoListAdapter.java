package com.gardavik.adapters.store.po;

import android.content.Context;

import com.gardavik.adapters.store.StoreRecordAdapter;
import com.gardavik.listeners.PairIntListener;
import com.gardavik.model.store.po.PoItem;

/**
 * Purchase order rows: number, supplier, date and amount, state.
 */
public class PoListAdapter extends StoreRecordAdapter<PoItem> {

    public PoListAdapter(Context context, PairIntListener listener) {
        super(context, listener);
    }

    @Override
    protected String[] texts(PoItem item) {
        return new String[]{item.getPoNo(), item.getSupplierName(), item.getDate() + " · " + item.getAmount(), item.getStatusName()};
    }
}
