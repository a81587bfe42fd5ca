/*
 * Stand-in for com.github.florent37:viewanimator (not served here), keeping the shrunk name e_2
 * its callers use for ViewAnimator: a(view) is ViewAnimator.animate(view).
 */
package com.github.florent37.viewanimator;

import android.view.View;

public final class e_2 {

    private e_2() {
    }

    public static AnimationBuilder a(View view) {
        return ViewAnimator.animate(view);
    }
}
