package com.gardavik.adapters.pnm.equipment;

import android.content.Context;

import com.gardavik.adapters.pnm.RowAdapter;
import com.gardavik.listeners.PairIntListener;
import com.gardavik.models.pnm.Item;

/**
 * Machines or plants: name, category and registration number, current state.
 */
public class ItemAdapter extends RowAdapter<Item> {

    public ItemAdapter(Context context, PairIntListener listener) {
        super(context, listener);
    }

    @Override
    protected String getTitle(Item item) {
        return item.getName();
    }

    @Override
    protected String getSubtitle(Item item) {
        return item.getCategory() + (item.getRegNo().isEmpty() ? "" : " - " + item.getRegNo());
    }

    @Override
    protected String getStatus(Item item) {
        return item.getState();
    }
}
