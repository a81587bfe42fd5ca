/*
 * Stand-in for com.scwang.smartrefresh:SmartRefreshLayout (not served here), keeping the short
 * name its callers use: a listener for every event of the layout, each method empty so that a
 * caller overrides only the ones it needs.
 */
package com.scwang.smartrefresh.layout.f;

import com.scwang.smartrefresh.layout.a.j;

public class g {

    /** The user asked for more: load the next page, then call refreshLayout.g(). */
    public void a(j refreshLayout) {
    }

    /** The user asked for a refresh: reload, then call refreshLayout.g(). */
    public void b(j refreshLayout) {
    }

    /**
     * The header moved, by a drag (isDragging) or by the layout sliding it. percent is offset
     * divided by headerHeight.
     */
    public void a(com.scwang.smartrefresh.layout.a.g header, boolean isDragging, float percent,
                  int offset, int headerHeight, int maxDragHeight) {
    }

    /** The header was released past its height, and the refresh starts. */
    public void a(com.scwang.smartrefresh.layout.a.g header, int headerHeight, int maxDragHeight) {
    }

    /** The refresh ended and the header slides away. */
    public void a(com.scwang.smartrefresh.layout.a.g header, boolean success) {
    }
}
