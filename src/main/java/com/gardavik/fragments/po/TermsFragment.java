/*
 * Bottom sheet that shows the terms text held by the activity-scoped TermsViewModel and closes
 * from its close icon.
 */
package com.gardavik.fragments.po;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.gardavik.demohrm.R;
import com.gardavik.fragments.BaseBottomSheetFragment;
import com.gardavik.viewmodel2.store.po.TermsViewModel;

public class TermsFragment extends BaseBottomSheetFragment {

    private TermsViewModel termsViewModel;

    @Override
    public void initViews(View view) {
        TextView tvContent = view.findViewById(R.id.tv_content);
        // Html.fromHtml turns the markup into styled text, and formatting it with "%s" keeps only
        // its toString(), so the TextView shows the plain text without styling.
        tvContent.setText(String.format("%s", Html.fromHtml(termsViewModel.getContent())));
    }

    @Override
    public void setupListeners(View view) {
        // The click goes to onClick below, where only iv_close is handled.
        view.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to getActivity(), so this sheet reads the content set by whoever opened it. onCreate runs
        // before initViews needs it.
        termsViewModel = ViewModelProviders.of(getActivity()).get(TermsViewModel.class);
    }

    @Override
    public void onClick(View v) {
        // Any other view id is ignored.
        if (v.getId() == R.id.iv_close) dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_terms_and_conditions, container, false);
    }
}
