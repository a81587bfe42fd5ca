/*
 * Callback receiving a view and a string value and returning a boolean.
 */
package com.ralneno.listener;

import android.view.View;

public interface ViewStringCallback {
    boolean handle(View view, String value);
}
