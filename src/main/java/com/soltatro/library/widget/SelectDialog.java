/*
 * Builds a bottom-anchored list dialog with an optional title, one text row per item and a done
 * button. The constructor only builds the dialog; show must be called to display it. Tapping a row
 * passes the item and its index to onItemSelected and dismisses the dialog, while the done button
 * only dismisses it. Both kinds of tap are throttled through ClickUtil.
 */
package com.soltatro.library.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.util.ClickUtil;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 底部列表弹窗
 */
public abstract class SelectDialog<T> {
    private RKDialog dialog;

    protected abstract void onItemSelected(T s, int item);

    protected abstract String getItemText(T t);

    @SuppressLint("HandlerLeak")
    protected SelectDialog(Activity activity, String title, List<T> select) {
        // Zero colours select the defaults: colorAccent for the rows, and the layout's own colour
        // for the done button.
        this(activity, title, select, 0, 0);
    }

    protected SelectDialog(Activity activity, String title, List<T> select, int itemColor, int doneColor) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_button, null);

        TextView dialog_title = view.findViewById(R.id.dialog_title);

        AutoLinearLayout addLayout = view.findViewById(R.id.addlyout);
        TextView but = view.findViewById(R.id.but);
        if (doneColor != 0) {
            but.setTextColor(doneColor);
        }
        if (!TextUtils.isEmpty(title)) {
            dialog_title.setVisibility(View.VISIBLE);
            dialog_title.setText(title);
        } else {
            dialog_title.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(100));
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(2));

        addLayout.removeAllViews();
        for (int i = 0; i < select.size(); i++) {
            // A grey divider 2 units high precedes each row except the first when there is no
            // title; for example, three items give two dividers without a title and three with
            // one.
            if (i != 0 || !TextUtils.isEmpty(title)) {
                View line_view = new View(activity);
                line_view.setLayoutParams(viewParams);
                line_view.setBackgroundColor(Color.parseColor("#e5e5e5"));
                addLayout.addView(line_view);
            }
            TextView textView = new TextView(activity);
            textView.setLayoutParams(textViewParams);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.rk_choice_item_bg);// 动态使用drawable shape进行设置
            textView.setTextColor(itemColor != 0 ? itemColor : ContextCompat.getColor(activity, R.color.colorAccent));
            // Text size is scaled from width units, while row height is scaled from height units.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(32));
            textView.setText(getItemText(select.get(i)));

            // A per-iteration copy of the index, because the lambda needs an effectively final
            // value.
            int position = i;
            textView.setOnClickListener(v -> onItemClick(select, position, v));

            addLayout.addView(textView);
        }

        // The dialog is kept in a field so that both click handlers can dismiss it.
        dialog = new RKDialog.Builder(activity).addProfile(new RKDialogProfile(11380343)
                .setStrokeWidth(0).setBackgroundColorRes(android.R.color.transparent).setRroundCorner(0))
                .setBottomDisplay(true).setCustomView(view).build();

        but.setOnClickListener(this::onButtonClick);
    }

    private void onItemClick(List list, int position, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The unchecked cast relies on this being the list of T passed to the constructor.
        onItemSelected((T) list.get(position), position);
        dialog.dismiss();
    }

    private void onButtonClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }
}
