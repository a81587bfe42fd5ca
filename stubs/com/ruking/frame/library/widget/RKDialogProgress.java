/*
 * Stand-in for com.ruking.frame.library (RK frame library, not served here): a progress bar with
 * a caption and a percentage, shown inside an RKDialog.
 */
package com.ruking.frame.library.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Describes the dialog's progress part; the dialog builds its views. Text, maximum and progress
 * may be changed (on the main thread) while the dialog is shown.
 */
public class RKDialogProgress {

    public enum ProgressType {
        /** A horizontal bar that fills from 0 to the maximum. */
        PROGRESS
    }

    public interface OnShowListener {
        /** Called once the dialog holding this progress is on screen. */
        void onShow(RKDialog dialog, RKDialogProgress progress);
    }

    private final Context context;
    private final ProgressType type;
    private CharSequence text;
    private int max = 100;
    private int progress;
    private RKDialogProfile profile = new RKDialogProfile();
    private OnShowListener onShowListener;

    private TextView textView;
    private ProgressBar progressBar;
    private TextView percentView;

    public RKDialogProgress(Context context, ProgressType type) {
        this.context = context;
        this.type = type;
    }

    public RKDialogProgress setText(CharSequence text) {
        this.text = text;
        if (textView != null) {
            textView.setText(text);
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public RKDialogProgress setMax(int max) {
        this.max = Math.max(1, max);
        refreshProgress();
        return this;
    }

    public RKDialogProgress setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        refreshProgress();
        return this;
    }

    public RKDialogProgress setProfile(RKDialogProfile profile) {
        if (profile != null) {
            this.profile = profile;
        }
        return this;
    }

    public RKDialogProgress setOnShowListener(OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
        return this;
    }

    void notifyShown(RKDialog dialog) {
        if (onShowListener != null) {
            onShowListener.onShow(dialog, this);
        }
    }

    private void refreshProgress() {
        if (progressBar != null) {
            progressBar.setMax(max);
            progressBar.setProgress(progress);
        }
        if (percentView != null) {
            percentView.setText(progress * 100 / max + "%");
        }
    }

    View buildView() {
        int padding = RKDialogProfile.px(context, 30);
        int textColor = profile.textColor(context, 0xFF666666);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding / 2, padding, padding);

        textView = new TextView(context);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, profile.textSizePx(RKDialogProfile.px(context, 28)));
        layout.addView(textView);
        setText(text);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setProgressTintList(ColorStateList.valueOf(profile.itemColor(context, 0xFFF57341)));
            progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(profile.backgroundColor(context, Color.LTGRAY)));
        }
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.topMargin = padding / 2;
        layout.addView(progressBar, barParams);

        percentView = new TextView(context);
        percentView.setTextColor(textColor);
        percentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RKDialogProfile.px(context, 24));
        percentView.setGravity(Gravity.END);
        layout.addView(percentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        refreshProgress();
        return layout;
    }
}
