package com.soltatro.library.widget.wheelview.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Wheel adapter whose rows are single lines of text; subclasses give the text and the count.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int TEXT_SIZE_SP = 17;
    private static final int PADDING_DP = 9;

    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    /**
     * The count the wheel reads. Subclasses override either this or getItemCount, which it
     * falls back to.
     */
    @Override
    public int getItemsCount() {
        return getItemCount();
    }

    public int getItemCount() {
        return 0;
    }

    @Override
    public View getItem(int index, View convertView) {
        TextView textView;
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            // one line laid out at the row's width: a row drawn outside a window never gets the
            // pre-draw scroll that brings a single-line TextView's text into view
            textView.setLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(TEXT_COLOR);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_DP,
                    context.getResources().getDisplayMetrics());
            textView.setPadding(0, padding, 0, padding);
        }
        textView.setText(getItemText(index));
        return textView;
    }
}
