package com.soltatro.library.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

/**
 * Tab listener that restyles a tab's label whenever it is selected or unselected: bold in the
 * selected colour, or regular in the normal colour. A tab without a custom view gets a centred
 * TextView carrying its text.
 */
public class TabStyleListener implements TabLayout.OnTabSelectedListener {
    private static final String COLOR_SELECTED = "#ea5b3d";
    private static final String COLOR_NORMAL = "#333333";
    /**
     * In the layout's design units, scaled to the screen.
     */
    private static final int TEXT_SIZE = 28;

    private final Context context;
    private final int selectedColor;
    private final int normalColor;

    public TabStyleListener(Context context) {
        this(context, COLOR_SELECTED, COLOR_NORMAL);
    }

    /**
     * Colours are strings Color.parseColor accepts, such as "#F57341".
     */
    public TabStyleListener(Context context, String selectedColor, String normalColor) {
        this.context = context;
        this.selectedColor = Color.parseColor(selectedColor);
        this.normalColor = Color.parseColor(normalColor);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TextView label = labelOf(tab);
        if (label != null) {
            label.setTextColor(selectedColor);
            label.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView label = labelOf(tab);
        if (label != null) {
            label.setTextColor(normalColor);
            label.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private TextView labelOf(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        TextView label;
        if (customView == null) {
            label = new TextView(context);
            label.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            label.setGravity(Gravity.CENTER);
            tab.setCustomView(label);
        } else if (customView instanceof TextView) {
            label = (TextView) customView;
        } else {
            return null;
        }
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(TEXT_SIZE));
        label.setText(tab.getText());
        return label;
    }
}
