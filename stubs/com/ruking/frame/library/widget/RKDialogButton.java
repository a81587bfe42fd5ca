/*
 * Stand-in for com.ruking.frame.library (RK frame library, not served here): a button in the
 * button row at the foot of an RKDialog.
 */
package com.ruking.frame.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Describes one button; the dialog builds its view. Without a click listener a tap only closes
 * the dialog.
 */
public class RKDialogButton {

    public interface OnClickListener {
        void onClick(RKDialog dialog, RKDialogButton button);
    }

    private final Context context;
    private CharSequence text;
    private RKDialogProfile profile = new RKDialogProfile();
    private OnClickListener onClickListener;

    public RKDialogButton(Context context) {
        this.context = context;
    }

    public RKDialogButton setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public RKDialogButton setProfile(RKDialogProfile profile) {
        if (profile != null) {
            this.profile = profile;
        }
        return this;
    }

    public RKDialogButton setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    TextView buildView(final RKDialog dialog) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, profile.textSizePx(RKDialogProfile.px(context, 30)));
        view.setTextColor(profile.textColor(context, 0xFF333333));
        view.setBackgroundColor(profile.backgroundColor(context, Color.TRANSPARENT));
        view.setClickable(true);
        view.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(dialog, RKDialogButton.this);
            } else {
                dialog.dismiss();
            }
        });
        return view;
    }
}
