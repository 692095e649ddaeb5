/*
 * Bottom sheet that lets the user type one decimal number and hands it to a ValueListener. Callers
 * set the title, hint and optional last value through setValues or setTitleAndHint and register
 * the listener. bindButtons later copies these into the header, the field hint and the last-value
 * row. A text watcher keeps the done button enabled only while the field has text, and for three
 * percentage titles it clears any entry above 100. Done parses the text and reports it before
 * dismissing; close only dismisses.
 */
package com.gardavik.fragments.requisition;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.BaseBottomSheetFragment;
import com.gardavik.listeners.SimpleTextWatcher;
import com.gardavik.listeners.ValueListener;
import com.gardavik.util.InputFilters;
import com.gardavik.util.NumberUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

public class EditValueFragment extends BaseBottomSheetFragment {
  public static final String TAG = EditValueFragment.class.getCanonicalName();
  private static final String EXTRA_LABEL = TAG + ".extra_label";
  private static final String EXTRA_LAST_VALUE = TAG + ".extra_last_value";
  private TextView headerView;
  private TextInputLayout valueLayout;
  private TextInputEditText valueEditText;
  private ImageView doneButton;
  private ImageView closeButton;
  private String title;
  private String hint;
  private String lastValue;
  private ValueListener valueListener;

  @Override
  public void initViews(View view) {
    headerView = view.findViewById(R.id.tv_header);
    valueLayout = view.findViewById(R.id.til_value);
    valueEditText = view.findViewById(R.id.tiet_value);
    doneButton = view.findViewById(R.id.iv_done);
    // Starts disabled because the field is empty; the text watcher turns it on once anything is
    // typed.
    doneButton.setEnabled(false);
    closeButton = view.findViewById(R.id.iv_close);
  }

  @Override
  public void setupListeners(View view) {
    doneButton.setOnClickListener(this);
    closeButton.setOnClickListener(this);
    valueEditText.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        doneButton.setEnabled(s.length() != 0);

        // The cap applies only to these three titles, compared ignoring case, so any other title
        // accepts values above 100. For example, typing "150" under "Change GST" parses to 150 and
        // clears the field. That setText re-runs this watcher with empty text, which disables done
        // again.
        if (title != null && (title.equalsIgnoreCase("Change Discount") || title.equalsIgnoreCase("Change GST") || title.equalsIgnoreCase("Change P&F"))) {
          double value = NumberUtils.parseDoubleOrZero(s.toString());

          if (value > 100) {
            valueEditText.setText("");
          }
        }
      }
    });
  }

  @Override
  public void bindButtons(View view) {
    // Blank or null title and hint fall back to the quantity strings, so the sheet defaults to a
    // quantity editor.
    headerView.setText(StringUtils.isBlank(title) ? getResources().getString(R.string.change_quantity) : title);
    valueLayout.setHint(StringUtils.isBlank(hint) ? getResources().getString(R.string.enter_quantity_required) : hint);
    View ll_last_value = view.findViewById(R.id.ll_last_value);
    // The last-value row is shown only when lastValue is non-blank, which it never is after
    // setTitleAndHint.
    ViewUtils.setVisible(!StringUtils.isBlank(lastValue), ll_last_value);
    TextView tv_last_value = view.findViewById(R.id.tv_last_value);
    StringUtils.setText(tv_last_value, lastValue);
    // Numeric keyboard with a decimal point; the filters from InputFilters are applied on top of
    // it.
    valueEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    valueEditText.setFilters(InputFilters.decimalFilters());
  }

  /**
   * Passes null as the last value, so an earlier lastValue is cleared.
   */
  public void setTitleAndHint(String title, String hint) {
    setValues(title, hint, null);
  }

  /**
   * These fields are read only in bindButtons and the text watcher, so they must be set before
   * bindButtons runs for the header and hint to reflect them.
   */
  public void setValues(String title, String hint, String lastValue) {
    this.title = title;
    this.hint = hint;
    this.lastValue = lastValue;
  }

  public void setValueListener(ValueListener valueListener) {
    this.valueListener = valueListener;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // The listener is optional; without one, done just closes the sheet.
      case R.id.iv_done:
        if (valueListener != null) {
          valueListener.onValue(NumberUtils.parseDoubleOrZero(valueEditText.getText().toString()));
        }
        // fall through: done also dismisses the sheet
      case R.id.iv_close:
        dismiss();
        break;
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_edit_text_with_header, container, false);
  }
}
