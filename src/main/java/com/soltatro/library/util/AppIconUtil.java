/*
 * Switches which launcher entry of the app is enabled, choosing among a default component and
 * three alternates. applyRemoteIconSwitch asks the server for a number and hands it to
 * setLauncherAlias. That method disables three of the four components and enables the fourth
 * through PackageManager. The package manager keeps this setting, so it survives restarts until
 * another call changes it.
 */
package com.soltatro.library.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.service.ApiRequests;

public class AppIconUtil {

    /***
     * 加载远程图标，按返回值切换桌面图标
     */
    public static void applyRemoteIconSwitch(Activity activity, int bgId, Class<?> mainClass){
        // The request is asynchronous, so the icon changes only later, when onSuccess runs; the
        // callback holds the activity until then.
        ApiRequests.loadAppLogo(bgId, new BaseApiCallback<Integer>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Integer> requestBean) {
                // A null result leaves the current launcher entry untouched.
                if (requestBean.getResultObj() != null) {
                    switch (requestBean.getResultObj()) {
                        case 1:
                            setLauncherAlias(activity, 1, mainClass);
                            break;
                        case 2:
                            setLauncherAlias(activity, 2, mainClass);
                            break;
                        case 3:
                            setLauncherAlias(activity, 3, mainClass);
                            break;
                        // Any value other than 1, 2 or 3, for example 0 or 7, falls back to the
                        // default entry.
                        default:
                            setLauncherAlias(activity, 0, mainClass);
                            break;
                    }
                }
            }

            // Failures are ignored, so the entry that was enabled before stays enabled.
            @Override
            public void onError(@NonNull String msg, int code) {
            }
        });

    }

    /**
     * 切换icon
     *
     * @param html     1 Anniversary 2 Eleven 3 Twelve，其他为默认图标
     */
    public static void setLauncherAlias(Activity activity, int html, Class<?> mainClass) {
        // The default entry is the given main activity class. Each alternate is named by appending
        // a suffix to the package name, so each must exist as a component of the app, because
        // PackageManager rejects unknown component names.
        ComponentName defaultComponentName = new ComponentName(activity.getBaseContext(), mainClass.getName());
        ComponentName aliasNameAn = new ComponentName(activity.getBaseContext(), activity.getPackageName() + ".Anniversary");
        ComponentName aliasNameEleven = new ComponentName(activity.getBaseContext(), activity.getPackageName() + ".Eleven");
        ComponentName aliasNameXmas = new ComponentName(activity.getBaseContext(), activity.getPackageName() + ".Twelve");
        PackageManager packageManager = activity.getApplicationContext().getPackageManager();

        // Every branch disables the other three components before enabling the chosen one, so once
        // the calls succeed exactly one launcher entry is enabled; a value of 2, for example,
        // leaves only the Eleven alias active.
        switch (html) {
            case 1:
                disableComponent(packageManager, defaultComponentName);
                disableComponent(packageManager, aliasNameEleven);
                disableComponent(packageManager, aliasNameXmas);
                enableComponent(packageManager, aliasNameAn);
                break;
            case 2:
                disableComponent(packageManager, defaultComponentName);
                disableComponent(packageManager, aliasNameAn);
                disableComponent(packageManager, aliasNameXmas);
                enableComponent(packageManager, aliasNameEleven);
                break;
            case 3:
                disableComponent(packageManager, defaultComponentName);
                disableComponent(packageManager, aliasNameAn);
                disableComponent(packageManager, aliasNameEleven);
                enableComponent(packageManager, aliasNameXmas);
                break;
            default://默认桌面图标
                disableComponent(packageManager, aliasNameXmas);
                disableComponent(packageManager, aliasNameAn);
                disableComponent(packageManager, aliasNameEleven);
                enableComponent(packageManager, defaultComponentName);
                break;
        }
    }

    /**
     * 启用组件
     */
    private static void enableComponent(PackageManager packageManager, ComponentName componentName) {
        // DONT_KILL_APP keeps the running process alive while the component state changes.
        packageManager.setComponentEnabledSetting(componentName, PackageManager
                        .COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * 禁用组件
     */
    private static void disableComponent(PackageManager packageManager, ComponentName componentName) {
        packageManager.setComponentEnabledSetting(componentName, PackageManager
                        .COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
