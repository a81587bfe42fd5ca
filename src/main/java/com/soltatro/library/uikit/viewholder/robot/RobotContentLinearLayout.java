/*
 * bindContent rebuilds the layout from a RobotResponse. It adds one dark-text TextView for each
 * entry of getTexts, in order, and passes each view's class and new id to the listener.
 */
package com.soltatro.library.uikit.viewholder.robot;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltatro.library.uikit.business.robot.model.RobotResponse;

/**
 * Draws a robot's answer, one text view per part, and tells the listener about each view it adds.
 */
public class RobotContentLinearLayout extends LinearLayout {

    public interface OnRobotResponseListener {
        void onChildViewAdded(Class<? extends View> clazz, int id);
    }

    public RobotContentLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RobotContentLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bindContent(OnRobotResponseListener listener, RobotResponse response) {
        // Clearing first keeps a rebound view from stacking the texts of earlier answers.
        removeAllViews();
        for (String text : response.getTexts()) {
            TextView textView = new TextView(getContext());
            // Every bind generates fresh ids, so ids reported by an earlier bind no longer match
            // any child.
            textView.setId(View.generateViewId());
            textView.setTextColor(0xFF333333);
            textView.setText(text);
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            listener.onChildViewAdded(TextView.class, textView.getId());
        }
    }
}
