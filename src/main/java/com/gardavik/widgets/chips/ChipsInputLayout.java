package com.gardavik.widgets.chips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field that turns each entered text into a removable chip; the chips stand in
 * chipDataSource.selectedChips in the order they were added.
 */
public class ChipsInputLayout extends LinearLayout {

    /**
     * The chips chosen so far.
     */
    public static class ChipDataSource {
        private final List<ChipItem> selectedChips = new ArrayList<>();

        public List<ChipItem> getSelectedChips() {
            return selectedChips;
        }
    }

    private final ChipDataSource chipDataSource = new ChipDataSource();
    private final ChipGroup chipGroup;
    private final EditText input;

    public ChipsInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        chipGroup = new ChipGroup(context);
        input = new EditText(context);
        input.setHint("Add tag");
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            if (actionId == EditorInfo.IME_ACTION_DONE || enter) {
                String text = input.getText().toString().trim();
                if (!text.isEmpty()) addChip(new ChipItem(text));
                input.setText("");
                return true;
            }
            return false;
        });
        addView(chipGroup);
        addView(input);
    }

    public ChipDataSource getChipDataSource() {
        return chipDataSource;
    }

    public void addChip(ChipItem item) {
        chipDataSource.selectedChips.add(item);
        Chip chip = new Chip(getContext());
        chip.setText(item.getTitle());
        chip.setCloseIconVisible(true);
        chip.setOnCloseIconClickListener(v -> {
            chipDataSource.selectedChips.remove(item);
            chipGroup.removeView(chip);
        });
        chipGroup.addView(chip);
    }
}
