/*
 * Collects one line of text in a bottom sheet and hands it to a caller-supplied StringListener.
 * The caller sets header, hint and listener through the setters before the views are built,
 * because initViews copies header and hint into the views only once. A text watcher keeps the done
 * button enabled only while the field holds text. Done re-checks the text, hides the keyboard,
 * reports the value and dismisses; close dismisses without reporting.
 */
package com.gardavik.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gardavik.demohrm.R;
import com.gardavik.listeners.SimpleTextWatcher;
import com.gardavik.listeners.StringListener;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.StringUtils;

public class EditTextDialogFragment extends BaseBottomSheetFragment {

    private String header;
    private String hint;
    private StringListener listener;

    private ImageView doneButton;
    private ImageView closeButton;
    private TextInputLayout hintLayout;
    private TextInputEditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_text_with_header, container, false);
    }

    @Override
    public void initViews(View rootView) {
        ((TextView) rootView.findViewById(R.id.tv_header)).setText(header);

        hintLayout = rootView.findViewById(R.id.til_value);
        hintLayout.setHint(hint);
        input = rootView.findViewById(R.id.tiet_value);

        doneButton = rootView.findViewById(R.id.iv_done);
        // Starts disabled to match the empty field; the watcher added in setupListeners is what
        // enables it.
        doneButton.setEnabled(false);
        closeButton = rootView.findViewById(R.id.iv_close);
    }

    @Override
    public void bindButtons(View rootView) {

    }

    /**
     * Uses doneButton, closeButton and input as assigned in initViews, so it must run after
     * initViews or these calls hit null fields.
     */
    @Override
    public void setupListeners(View rootView) {
        doneButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any character, a space included, enables done; clearing the field disables it
                // again.
                if (s.length() != 0) {
                    doneButton.setEnabled(true);
                } else {
                    doneButton.setEnabled(false);
                }
            }
        });
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setListener(StringListener listener) {
        this.listener = listener;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // Close breaks out to the shared dismiss below. Done returns early and stays open on empty
        // text. Any other id returns without dismissing.
        switch (v.getId()) {
            case R.id.iv_close:
                break;

            case R.id.iv_done:
                if (StringUtils.isNullOrEmpty(input.getText().toString())) {
                    DialogUtils.showMessage(getActivity(), "Please add a reason to continue.");
                    return;
                }
                hideKeyboard();
                // With no listener the text is dropped, but the sheet still dismisses.
                if (listener != null) {
                    listener.onStringValue(input.getText().toString());
                }
                break;

            default:
                return;
        }
        dismiss();
    }
}
