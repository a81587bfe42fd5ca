/*
 * Stand-in for the AutoRecyclerView of com.zhy:autolayout (not served here): a RecyclerView whose
 * item layouts, inflated with it as parent, get their px width, height and margins scaled from
 * design px to this screen (see AutoLayoutInfo).
 */
package com.zhy.autolayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class AutoRecyclerView extends RecyclerView {

    public AutoRecyclerView(Context context) {
        super(context);
    }

    public AutoRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AutoLayoutInfo.applyToSelf(this, attrs);
    }

    public AutoRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AutoLayoutInfo.applyToSelf(this, attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        ViewGroup.LayoutParams params = super.generateLayoutParams(attrs);
        AutoLayoutInfo info = AutoLayoutInfo.read(getContext(), attrs);
        if (info != null) {
            info.applyTo(params);
        }
        return params;
    }
}
