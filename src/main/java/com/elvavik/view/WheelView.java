/*
 * A single-choice ListView whose height is fixed to an odd number of rows, 2 × offset + 1, so the
 * chosen row can sit in the middle of the window with rows on either side. A tap on a row and
 * setItems both go through select, which checks the row and reports its index to the one
 * registered listener. setOffset resizes the window by requesting a new layout.
 */
package com.elvavik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * The selection list of {@link CustomDialog}'s WHEEL_SELECT type: one row is selected at a time, and
 * {@code offset} rows are shown above and below it.
 */
public class WheelView extends ListView {

    public interface OnSelectListener {
        void onSelected(int index);
    }

    /**
     * Rows shown on each side of the selected one; the default 1 gives a window of three rows.
     */
    private int offset = 1;
    private OnSelectListener onSelectListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Single choice mode makes setItemChecked keep one row checked, so checking a new row
        // clears the previous one.
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * A new ArrayAdapter replaces any earlier list. An out-of-range selectIndex such as -1 or
     * items.size() selects nothing, and the listener is not called. For selectIndex 5 and offset
     * 1, row 5 is checked and row 4 is scrolled to the top, which leaves row 5 in the middle of
     * the three rows. For index 0, Math.max keeps the scroll position at 0 instead of -1.
     */
    public void setItems(List<String> items, int selectIndex) {
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, items));
        if (selectIndex >= 0 && selectIndex < items.size()) {
            select(selectIndex);
            setSelection(Math.max(0, selectIndex - offset));
        }
    }

    private void select(int index) {
        setItemChecked(index, true);
        if (onSelectListener != null) onSelectListener.onSelected(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the selected row and offset rows on each side.
        int rows = 2 * offset + 1;
        // 48 dp per row, converted to pixels: at density 2.0 a row is 96 px, so offset 1 gives 3 ×
        // 96 = 288 px.
        int rowHeight = (int) (48 * getResources().getDisplayMetrics().density);
        // EXACTLY forces that height whatever the parent offered, while the width spec passes
        // through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rows * rowHeight, MeasureSpec.EXACTLY));
    }
}
