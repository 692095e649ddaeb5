/*
 * Shows a bottom sheet whose buttons are labelled from a list of texts passed to setActions, with
 * the last text going to an optional negative button. The texts and the negative flag are saved in
 * onSaveInstanceState. If none were set, onCreateView restores them before the base class's
 * onViewCreated runs initViews, setupListeners and finally bindButtons. Each of the four action
 * buttons calls a different listener method with the text at its own index, and the negative
 * button calls onCancel. These buttons and the close icon then dismiss the sheet.
 */
package com.gardavik.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.demohrm.R;
import com.gardavik.listeners.MessageListener;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with up to four action buttons and an optional negative button, labelled from a
 * list of texts. A tap reports its button's text to the listener, then dismisses the sheet.
 */
public class ActionButtonsFragment extends BaseBottomSheetFragment {

    /**
     * Comes from the constructor or, if still null at onCreateView, from the host activity when it
     * implements MessageListener. It is not saved with the state, and every tap checks it for
     * null.
     */
    private MessageListener listener;
    private boolean hasNegativeButton;
    /**
     * Holds the text for each button by index. With hasNegativeButton set, the final entry labels
     * the negative button instead of an action button. It must be set before the view is created,
     * because bindButtons reads its size.
     */
    private List<String> actionTexts;
    private MaterialButton actionButton1, actionButton2, actionButton3, actionButton4, negativeButton;
    /**
     * Holds the same four buttons in index order, so text i labels actionButtons[i].
     */
    private MaterialButton[] actionButtons;
    private ImageView closeButton;

    public ActionButtonsFragment() {
    }

    public ActionButtonsFragment(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (actionTexts != null) {
            // Copied into an ArrayList because Bundle.putStringArrayList takes that type. A null
            // list saves nothing, so onCreateView finds no texts to restore.
            outState.putStringArrayList("action_texts", new ArrayList<>(actionTexts));
        }
        outState.putBoolean("has_negative_button", hasNegativeButton);
    }

    @Override
    public void initViews(View view) {
        actionButton1 = view.findViewById(R.id.btn_action_1);
        actionButton2 = view.findViewById(R.id.btn_action_2);
        actionButton3 = view.findViewById(R.id.btn_action_3);
        actionButton4 = view.findViewById(R.id.btn_action_4);
        negativeButton = view.findViewById(R.id.btn_action_negative);
        closeButton = view.findViewById(R.id.iv_close);

        actionButtons = new MaterialButton[]{actionButton1, actionButton2, actionButton3, actionButton4};
    }

    @Override
    public void setupListeners(View view) {
        actionButton1.setOnClickListener(this);
        actionButton2.setOnClickListener(this);
        actionButton3.setOnClickListener(this);
        actionButton4.setOnClickListener(this);

        negativeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void bindButtons(View view) {
        int totalButtons = actionTexts.size();
        // Example: three texts with a negative button give listButtonCount 2, so the negative
        // button shows text 2, buttons 1 and 2 show texts 0 and 1, and buttons 3 and 4 are hidden.
        int listButtonCount = hasNegativeButton ? totalButtons - 1 : totalButtons;
        ViewUtils.setVisible(hasNegativeButton, negativeButton);
        int count = 0;
        if (hasNegativeButton) {
            // the last text belongs to the negative button
            negativeButton.setText(actionTexts.get(totalButtons - 1));
        }
        for (int i = 0; i < listButtonCount; i++, count++) {
            actionButtons[i].setText(actionTexts.get(i));
        }
        // After the first loop, count equals listButtonCount. Buttons from there on are hidden
        // here, while labelled buttons keep the visibility the layout gives them.
        for (int i = count; i < actionButtons.length; i++) {
            ViewUtils.hide(actionButtons[i]);
        }
    }

    /**
     * Only stores the values, so call it before the sheet's view is created; the texts are read
     * when the view is bound and are not applied to buttons that already exist.
     */
    public void setActions(List<String> list, boolean hasNegativeButton) {
        this.actionTexts = list;
        this.hasNegativeButton = hasNegativeButton;
    }

    @Override
    public void onClick(View v) {
        // Close dismisses the sheet without notifying the listener.
        if (v.getId() == R.id.iv_close) {
            // close only dismisses the sheet
        } else if (v.getId() == R.id.btn_action_1) {
            if (listener != null) {
                // Each action button reports the text at its own index, so which listener method
                // runs depends on the button's position, not on its text.
                listener.onZoom(actionTexts.get(0));
            }
        } else if (v.getId() == R.id.btn_action_2) {
            if (listener != null) {
                listener.onPosted(actionTexts.get(1));
            }
        } else if (v.getId() == R.id.btn_action_3) {
            if (listener != null) {
                listener.onEdit(actionTexts.get(2));
            }
        } else if (v.getId() == R.id.btn_action_4) {
            if (listener != null) {
                listener.onHeading(actionTexts.get(3));
            }
        } else if (v.getId() == R.id.btn_action_negative) {
            if (listener != null) {
                listener.onCancel();
            }
        } else {
            // Views not handled here return without dismissing.
            return;
        }
        // Reached by close, every action button and the negative button, after any listener call.
        dismiss();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Texts given through setActions take precedence; saved ones are restored only when none
        // were set and the bundle holds the list.
        if (actionTexts == null && savedInstanceState != null
                && savedInstanceState.getStringArrayList("action_texts") != null) {
            actionTexts = savedInstanceState.getStringArrayList("action_texts");
            hasNegativeButton = savedInstanceState.getBoolean("has_negative_button");
        }
        // The empty constructor leaves the listener null, so a host activity implementing
        // MessageListener serves as the fallback.
        if (listener == null && getActivity() instanceof MessageListener) {
            listener = (MessageListener) getActivity();
        }
        return inflater.inflate(R.layout.fragment_action_buttons, container, false);
    }
}
