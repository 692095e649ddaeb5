package com.gardavik.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the items scroll past a window of (2 * offset + 1) rows and the middle row is
 * the selection. When the user's scroll comes to rest it settles on the nearest row and tells the
 * listener; setSeletion moves it without telling.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int ITEM_HEIGHT_DP = 40;

    private final LinearLayout column;
    private final int itemHeight;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex;
    private OnWheelViewListener listener;
    private final Runnable settle = this::settle;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    /** Rows shown above and below the selection. */
    public void setOffset(int offset) {
        this.offset = offset;
        fill();
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        fill();
    }

    public void setSeletion(int position) {
        selectedIndex = Math.max(0, position);
        if (!items.isEmpty()) selectedIndex = Math.min(selectedIndex, items.size() - 1);
        scrollTo(0, selectedIndex * itemHeight);
        mark();
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    private void fill() {
        column.removeAllViews();
        for (int i = 0; i < offset; i++) column.addView(row(""));
        for (String item : items) column.addView(row(item));
        for (int i = 0; i < offset; i++) column.addView(row(""));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight * (2 * offset + 1));
        if (getLayoutParams() != null) {
            getLayoutParams().height = params.height;
        } else {
            setLayoutParams(params);
        }
        setSeletion(selectedIndex);
    }

    private TextView row(String text) {
        TextView view = new TextView(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setText(text);
        return view;
    }

    private void mark() {
        for (int i = 0; i < items.size(); i++) {
            TextView view = (TextView) column.getChildAt(i + offset);
            view.setTextColor(i == selectedIndex ? Color.BLACK : Color.GRAY);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // a scroll asked for before the first layout was clamped to nothing: place it now
        if (changed) scrollTo(0, selectedIndex * itemHeight);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        removeCallbacks(settle);
        postDelayed(settle, 100);
    }

    private void settle() {
        if (items.isEmpty()) return;
        int index = Math.min(items.size() - 1, Math.max(0, Math.round((float) getScrollY() / itemHeight)));
        if (getScrollY() != index * itemHeight) scrollTo(0, index * itemHeight);
        removeCallbacks(settle);
        boolean changed = index != selectedIndex;
        selectedIndex = index;
        mark();
        if (changed && listener != null) listener.onSelected(index, items.get(index));
    }
}
