/*
 * Stand-in for com.scwang.smartrefresh:SmartRefreshLayout (not served here), keeping the short
 * name its callers use: the refresh layout as handed to the listener callbacks.
 */
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.f.g;

public interface j {

    /** Sets the listener for refresh, load-more and header events. */
    void a(g listener);

    /** Enables or disables pulling up to load more. */
    void b(boolean enabled);

    /** Enables or disables pulling down to refresh. */
    void c(boolean enabled);

    /** Ends a running refresh or load-more and slides the content back. */
    void g();
}
