/*
 * Stand-in for com.github.tbruyelle:rxpermissions (not served here), keeping the shrunk name b_2
 * its callers use for the permission requester: d(...) is request(...).
 */
package com.e.b;

import android.app.Activity;

import io.reactivex.Observable;

public class b_2 extends RxPermissions {

    public b_2(Activity activity) {
        super(activity);
    }

    /** Emits once whether all the permissions are granted, asking the user for missing ones. */
    public Observable<Boolean> d(String... permissions) {
        return request(permissions);
    }
}
