package com.gardavik.adapters.pnm;

import android.content.Context;

import com.gardavik.listeners.PairIntListener;
import com.gardavik.model.equipment.State;

/**
 * The states to choose from.
 */
public class StateAdapter extends RowAdapter<State> {

    public StateAdapter(Context context, PairIntListener listener) {
        super(context, listener);
    }

    @Override
    protected String getTitle(State state) {
        return state.getName();
    }
}
