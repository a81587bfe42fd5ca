/*
 * Stand-in for com.ruking.frame.library (RK frame library, not served here): a single-choice list
 * shown inside an RKDialog.
 */
package com.ruking.frame.library.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ruking.frame.library.bean.Choice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Describes the dialog's choice list; the dialog builds its views. Tapping a row selects it (and
 * only it) and calls the listener, which decides whether to close the dialog. The selected row is
 * drawn in the profile's item colour; a radio mark is shown only when asked for.
 */
public class RKDialogChoiceList {

    public interface OnSingleChoiceSelectListener {
        void onSelect(RKDialog dialog, Choice choice, int position);
    }

    private final Context context;
    private final List<Choice> choices = new ArrayList<>();
    private boolean radioIconHide = true;
    private RKDialogProfile profile = new RKDialogProfile();
    private OnSingleChoiceSelectListener listener;
    private final List<View> rows = new ArrayList<>();

    public RKDialogChoiceList(Context context) {
        this.context = context;
    }

    public RKDialogChoiceList setChoices(Choice... choices) {
        return setChoices(Arrays.asList(choices));
    }

    public RKDialogChoiceList setChoices(List<Choice> choices) {
        this.choices.clear();
        if (choices != null) {
            this.choices.addAll(choices);
        }
        return this;
    }

    /** Whether the radio mark at the start of each row is hidden (it is by default). */
    public RKDialogChoiceList setRadioIconHide(boolean radioIconHide) {
        this.radioIconHide = radioIconHide;
        return this;
    }

    public RKDialogChoiceList setProfile(RKDialogProfile profile) {
        if (profile != null) {
            this.profile = profile;
        }
        return this;
    }

    public RKDialogChoiceList setOnSingleChoiceSelectListener(OnSingleChoiceSelectListener listener) {
        this.listener = listener;
        return this;
    }

    View buildView(final RKDialog dialog) {
        int padding = RKDialogProfile.px(context, 30);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        rows.clear();
        for (int i = 0; i < choices.size(); i++) {
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(0x1F000000);
                list.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            final int position = i;
            View row = buildRow(choices.get(i), padding);
            row.setOnClickListener(v -> onRowClick(dialog, position));
            rows.add(row);
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        refreshRows();
        // Long lists scroll within at most 60% of the screen height.
        final int maxHeight = context.getResources().getDisplayMetrics().heightPixels * 3 / 5;
        ScrollView scroll = new ScrollView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
            }
        };
        scroll.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroll;
    }

    private View buildRow(Choice choice, int padding) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setMinimumHeight(RKDialogProfile.px(context, 88));
        row.setClickable(true);

        RadioButton radio = new RadioButton(context);
        radio.setClickable(false);
        radio.setFocusable(false);
        radio.setVisibility(radioIconHide ? View.GONE : View.VISIBLE);
        row.addView(radio, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(choice.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, profile.textSizePx(RKDialogProfile.px(context, 30)));
        texts.addView(title);
        if (!TextUtils.isEmpty(choice.getExplain())) {
            TextView explain = new TextView(context);
            explain.setText(choice.getExplain());
            explain.setTextSize(TypedValue.COMPLEX_UNIT_PX, RKDialogProfile.px(context, 22));
            explain.setTextColor(0xFF999999);
            texts.addView(explain);
        }
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.setTag(new Object[]{radio, title});
        return row;
    }

    private void onRowClick(RKDialog dialog, int position) {
        for (int i = 0; i < choices.size(); i++) {
            choices.get(i).setSelected(i == position);
        }
        refreshRows();
        if (listener != null) {
            listener.onSelect(dialog, choices.get(position), position);
        }
    }

    private void refreshRows() {
        int textColor = profile.textColor(context, 0xFF333333);
        int itemColor = profile.itemColor(context, 0xFFF57341);
        for (int i = 0; i < rows.size(); i++) {
            Object[] parts = (Object[]) rows.get(i).getTag();
            RadioButton radio = (RadioButton) parts[0];
            TextView title = (TextView) parts[1];
            boolean selected = choices.get(i).isSelected();
            radio.setChecked(selected);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                radio.setButtonTintList(ColorStateList.valueOf(selected ? itemColor : textColor));
            }
            title.setTextColor(selected ? itemColor : textColor);
        }
    }
}
