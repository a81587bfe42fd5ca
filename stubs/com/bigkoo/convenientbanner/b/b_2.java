/*
 * Stand-in for com.bigkoo:convenientbanner (not served here), keeping the shrunk name b_2 its
 * callers use for a page holder: a(Context) makes the page's view, a(Context, int, T) fills it.
 */
package com.bigkoo.convenientbanner.b;

import android.content.Context;
import android.view.View;

public interface b_2<T> {

    View a(Context context);

    void a(Context context, int position, T data);
}
