/*
 * Gives bottom sheets a fixed setup sequence in onViewCreated. Subclasses must find their views
 * and set listeners, may fill the optional hooks, and get bindButtons last so it can use the views
 * found earlier.
 */
package com.gardavik.fragments;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.gardavik.util.InputFilters;

public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews comes first because setupListeners and the later hooks use the views it
        // stores.
        initViews(view);
        setupListeners(view);
        onSetupOptional(view);
        onSetupHook(view);
        onSecondaryViews(view);
        onSetupExtras(view);
        bindButtons(view);
    }

    public abstract void initViews(View view);

    public abstract void setupListeners(View view);

    public void onSecondaryViews(View view) {
    }

    public void onSetupExtras(View view) {
    }

    public void bindButtons(View view) {
    }

    public void onSetupOptional(View view) {
    }

    public void onSetupHook(View view) {
    }

    public void hideKeyboard() {
        InputFilters.hideKeyboard(getActivity());
    }

    /**
     * The empty default lets subclasses registered as click listener handle only the views they
     * check.
     */
    @Override
    public void onClick(View v) {
    }
}
