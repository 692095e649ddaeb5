package com.gardavik.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.gardavik.util.NetworkUtils;

/**
 * Base for fragments that runs setup hooks in a fixed order after the view is created, and tracks
 * menu visibility and pending results.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private boolean menuVisible = false, awaitingResult = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because setupListeners and the later hooks use the views it
        // finds.
        initViews(view);
        setupListeners(view);
        onPreLoad();
        onPostLoad();
        onViewReady(view);
        onPostSetup(view);
        onFinalSetup(view);
    }

    public abstract void initViews(View view);

    public abstract void setupListeners(View view);

    public void onPreLoad() {
    }

    public void onPostLoad() {
    }

    public void onViewReady(View view) {
    }

    public void onPostSetup(View view) {
    }

    public void onFinalSetup(View view) {
    }

    @Override
    public void onClick(View v) {
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(getActivity());
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // Keeps the value passed to setMenuVisibility so isMenuVisible can report it.
        menuVisible = visible;
    }

    public boolean isAwaitingResult() {
        return awaitingResult;
    }

    /**
     * awaitingResult is set even for -1, where no result is expected. It stays set until
     * clearAwaitingResult is called.
     */
    public void launchForResult(Intent intent, int requestCode) {
        awaitingResult = true;
        // a request code of -1 starts the activity without expecting a result
        if (requestCode == -1) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    public void clearAwaitingResult() {
        awaitingResult = false;
    }

    /**
     * The screen launched for a result has returned, so the flag set by launchForResult is
     * cleared (nothing else cleared it, and a list then never opened a second row).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        clearAwaitingResult();
    }
}
