/*
 * Stand-in for com.github.tbruyelle:rxpermissions (not served here) under the shrunk package name
 * com.e.b that some callers import; same behaviour as com.tbruyelle.rxpermissions2.RxPermissions.
 */
package com.e.b;

import android.app.Activity;

public class RxPermissions extends com.tbruyelle.rxpermissions2.RxPermissions {

    public RxPermissions(Activity activity) {
        super(activity);
    }
}
