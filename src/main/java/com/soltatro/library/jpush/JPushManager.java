/*
 * Wraps the JPush SDK in static calls: init enables debug mode, starts the SDK and resumes
 * pushing, and the other methods forward stop, resume, registration id and allowed push days and
 * hours. sendPush validates an alias or a tag list, packs it into a PushManager.TagAliasOperation
 * and passes it to the PushManager singleton with the next value of its shared static sequence
 * counter. The remaining helpers check text, network state and blank strings.
 */
package com.soltatro.library.jpush;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class JPushManager {
    public static void init(Context context) {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context);
        resumePush(context);
    }

    /**
     * 恢复推送服务
     */
    public static void resumePush(Context context) {
        JPushInterface.resumePush(context);
    }

    /**
     * 停止推送服务
     */
    public static void stopPush(Context context) {
        JPushInterface.stopPush(context);
    }

    /**
     * 获取设备Id
     */
    public static String getRegistrationId(Context context) {
        return JPushInterface.getRegistrationID(context);
    }

    //设置开启推送的 星期时间点
    public static void setPushTime(Context context, Set<Integer> days, int startHour, int endHour) {
        JPushInterface.setPushTime(context, days, startHour, endHour);
    }

    /**
     * 设置 tag /alias 调用策略
     */
    public static boolean sendPush(Context context, int action, boolean isAliasAction, String alias, String[] tags) {
        PushManager.TagAliasOperation operation = new PushManager.TagAliasOperation();
        operation.action = action;
        if (isAliasAction) {
            operation.alias = validateAlias(alias);
            // An empty or invalid alias becomes null; only action 205218 refuses it, and other
            // actions are sent on with a null alias.
            if (action == 205218 && operation.alias == null) return false;
        } else {
            operation.tags = validateTags(tags);
            if ((action == 205217 || action == 205218
                    || action == 205219 || action == 205222
            ) && operation.tags == null) return false;
        }
        operation.isAliasAction = isAliasAction;
        PushManager.getInstance().executeOperation(context, ++PushManager.sequence, operation);
        return true;
    }

    private static String validateAlias(String alias) {
        if (TextUtils.isEmpty(alias)) return null;
        if (!isValidText(alias)) return null;

        return alias;
    }

    /**
     * One invalid tag rejects the whole list; duplicates collapse while keeping order, so
     * {"a","a","b"} gives [a, b], and an empty array gives null.
     */
    public static Set<String> validateTags(String[] tags) {
        if (tags == null) return null;

        Set<String> set = new LinkedHashSet<>();
        for (String tag : tags) {
            if (!isValidText(tag)) {
                return null;
            }
            set.add(tag);
        }
        return set.isEmpty() ? null : set;
    }

    public static boolean isValidText(String s) {
        // Accepts one or more CJK ideographs, ASCII digits and letters, or the symbols _!@#$&*+=.|
        // ; "tag_1" matches, "my tag" fails on the space, and "" fails because + needs a
        // character.
        Pattern pattern = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");
        return pattern.matcher(s).matches();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isBlank(String str) {
        return (str == null || str.length() == 0 || str.trim().length() == 0);
    }
}
