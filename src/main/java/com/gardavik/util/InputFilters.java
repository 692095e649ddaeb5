package com.gardavik.util;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputFilters {

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Keeps typed text to one line of plain characters: no emoji or other symbols outside the
     * basic planes.
     */
    public static void apply(Context context, EditText editText) {
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        }});
    }

    /**
     * Numbers with up to two decimals.
     */
    public static InputFilter[] decimalFilters() {
        return new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            String text = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
            return text.matches("\\d*(\\.\\d{0,2})?") ? null : "";
        }};
    }
}
