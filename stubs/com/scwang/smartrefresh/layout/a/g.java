/*
 * Stand-in for com.scwang.smartrefresh:SmartRefreshLayout (not served here), keeping the short
 * name its callers use: the refresh header as handed to the header callbacks.
 */
package com.scwang.smartrefresh.layout.a;

import android.view.View;

public interface g {

    /** The view shown above the content while pulling down and refreshing. */
    View getView();
}
