package com.gardavik.adapters.inventory.stock;

import android.content.Context;

import com.gardavik.adapters.store.StoreRecordAdapter;
import com.gardavik.listeners.PairIntListener;
import com.gardavik.model.inventory.requisition.Order;

/**
 * The transfers list: number, from and to sites, date and state.
 */
public class TransferAdapter extends StoreRecordAdapter<Order> {

    public TransferAdapter(Context context, PairIntListener listener) {
        super(context, listener);
    }

    @Override
    protected String[] texts(Order item) {
        return rowTexts(item);
    }

    static String[] rowTexts(Order item) {
        return new String[]{item.getNumber(), item.getFromSite() + " \u2192 " + item.getToSite(), item.getDate(), item.getStatus()};
    }
}
