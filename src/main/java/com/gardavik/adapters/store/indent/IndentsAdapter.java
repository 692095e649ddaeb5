package com.gardavik.adapters.store.indent;

import android.content.Context;

import com.gardavik.adapters.store.StoreRecordAdapter;
import com.gardavik.listeners.PairIntListener;
import com.gardavik.models.store.indent.Indent;

/**
 * Indent rows: number, department and date, who raised it, state.
 */
public class IndentsAdapter extends StoreRecordAdapter<Indent> {

    public IndentsAdapter(Context context, PairIntListener listener) {
        super(context, listener);
    }

    @Override
    protected String[] texts(Indent item) {
        return new String[]{item.getIndentNo(), item.getDepartmentName() + " · " + item.getDate(),
                item.getOwnerName(), item.getStatusName()};
    }
}
