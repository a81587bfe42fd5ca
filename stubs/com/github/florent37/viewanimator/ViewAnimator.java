/*
 * Stand-in for com.github.florent37:viewanimator (not served here): the entry point of the fluent
 * animation builder.
 */
package com.github.florent37.viewanimator;

import android.view.View;

public final class ViewAnimator {

    private ViewAnimator() {
    }

    public static AnimationBuilder animate(View view) {
        return new AnimationBuilder(view);
    }
}
