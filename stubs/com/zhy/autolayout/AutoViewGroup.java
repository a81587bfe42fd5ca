/*
 * Stand-in for com.zhy:autolayout (not served here). Callers use only its nested LayoutParams:
 * plain margin layout params for views added by code, whose sizes the callers have already
 * scaled with AutoUtils.
 */
package com.zhy.autolayout;

import android.view.ViewGroup;

public final class AutoViewGroup {

    private AutoViewGroup() {
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
