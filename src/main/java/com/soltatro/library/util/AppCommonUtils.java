/*
 * Static helpers for an Android app, grouped around a few flows. A phone-call flow: requestData
 * fetches a number from the server, then callPhone asks for the call permission, then dialPhone
 * opens the dialer. A session flow: saveUser and clearUserData update AppCacheStore, recompute
 * JPush tags through refreshPushTags and buildTag, and post an EventBus Message; both share
 * lastEventTime, which holds back repeats within one second. The rest covers app version lookup,
 * MD5 hex hashing, number formatting, intent resolution for a URI and MIME type, and TextViews
 * that collapse to two lines with a clickable toggle.
 */
package com.soltatro.library.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.soltatro.library.R;
import com.soltatro.library.bean.CityBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UserBean;
import com.ruking.frame.library.utils.Logger;
import com.ruking.frame.library.utils.RKWindowUtil;
import com.ruking.frame.library.view.ToastUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

public class AppCommonUtils {

    /**
     * Time in milliseconds of the last saveUser or clearUserData call. It is updated on every
     * call, even when that call posts no event, so steady calls spaced under a second apart keep
     * holding events back.
     */
    private static long lastEventTime;

    /**
     * Long presses on the WebView are consumed by consumeLongClick. The returned agent is the
     * WebView's default string with the package name, "/" and the version name appended, with no
     * separator before the package name.
     */
    public static String getUserAgent(Context context, final WebView webView) {
        webView.setOnLongClickListener(v -> consumeLongClick(v));
        return webView.getSettings().getUserAgentString() + context.getPackageName() + "/" + getVersionName();
    }

    /**
     * Reads the version of the app's own package through the BaseApplication instance, and returns
     * "" if the package cannot be found.
     */
    public static String getVersionName() {
        String versionName = "";
        try {
            PackageManager pm = com.soltatro.library.app.BaseApplication.getInstance().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(com.soltatro.library.app.BaseApplication.getInstance().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * Same lookup as getVersionName, but returns 0 if the package is not found.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            PackageManager pm = com.soltatro.library.app.BaseApplication.getInstance().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(com.soltatro.library.app.BaseApplication.getInstance().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * Only `what` is set; in this class such messages are posted on EventBus with a numeric code.
     */
    public static Message createMessage(int value) {
        Message msg = new Message();
        msg.what = value;
        return msg;
    }


    public static Message createMessage(int value, Object object) {
        Message msg = new Message();
        msg.what = value;
        msg.obj = object;
        return msg;
    }

    /**
     * Shows the shared loading dialog with the R.string.load text; callers reach it through
     * runOnUiThread.
     */
    private static void showLoadingDialog(Activity activity) {
        com.soltatro.library.widget.LoadingDialog.show(activity, R.string.load);
    }

    /**
     * 拨打电话
     */
    public static void requestData(final Activity activity, final String mobile, final int flag) {
        // The dialog is shown before the request starts. Both callbacks switch back to the UI
        // thread, dismiss the dialog, and then either dial the number returned by the server or
        // show the error message as a toast.
        activity.runOnUiThread(() -> showLoadingDialog(activity));

        com.soltatro.library.net.api.service.ApiRequests.loadMobile(mobile, flag,

                new com.soltatro.library.net.api.BaseApiCallback<String>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<String> bean) {
                        activity.runOnUiThread(() -> onSuccessUi(activity, bean));
                    }

                    private void onSuccessUi(Activity activity, @NonNull RequestBean bean) {
                        com.soltatro.library.widget.LoadingDialog.dismiss();
                        // The result object is cast to String; callPhone does nothing if it is
                        // null or empty.
                        callPhone(activity, (String) bean.getResultObj());
                    }

                    @Override
                    public void onError(@NonNull String message, int code) {
                        activity.runOnUiThread(() -> onErrorUi(activity, message));
                    }

                    private void onErrorUi(Activity activity, @NonNull String message) {
                        com.soltatro.library.widget.LoadingDialog.dismiss();
                        ToastUtil.show(activity, message);
                    }
                });
    }

    /**
     * For a non-empty number, requests CALL_PHONE at runtime through RxPermissions and passes the
     * grant result to dialPhone. The subscription is not kept, which is why the CheckResult
     * warning is suppressed.
     */
    @SuppressLint("CheckResult")
    public static void callPhone(final Activity activity, final String phone) {
        if (!TextUtils.isEmpty(phone))
            new com.tbruyelle.rxpermissions2.RxPermissions(activity)
                    .request(Manifest.permission.CALL_PHONE)
                    .subscribe(granted -> dialPhone(phone, activity, granted));

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. A denied
     * permission does nothing, and a failure to start the activity is only printed.
     */
    private static void dialPhone(String phone, Activity activity, Boolean granted) throws Exception {
        if (granted) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                activity.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * A null user gives ""; otherwise the result is the hashed member id in the same form as the
     * push tags.
     */
    public static String getMemberTag(UserBean entity) {
        if (null == entity) {
            return "";
        }
        return buildTag(entity.getMemberId());
    }

    /**
     * 使用极光标签的规范构建TAG
     */
    public static String buildTag(String tags) {
        // In debug mode with a nonzero ambient setting, "test_" is added before hashing, so test
        // tags never equal production tags for the same id. The result is always 16 hex characters
        // from md5Half.
        if (com.soltatro.library.cache.AppCacheStore.getInstance().isDebugMode() && com.soltatro.library.cache.AppCacheStore.getInstance().getAmbient() != 0) {
            //测试环境标识
            tags = "test_" + tags;
        }
        tags = md5Half(tags);
        Logger.e("id_demo",tags);
        return tags;
    }

    /**
     * The order matters: the cached user is nulled before refreshPushTags runs, so the new tag set
     * holds only city-based tags. Then code 660017 is posted, subject to the one-second filter.
     */
    public static void clearUserData() {
        com.soltatro.library.uikit.helper.ChatHelper.logout();
        com.soltatro.library.cache.AppCacheStore.getInstance().setUserBean((UserBean) null);
        com.soltatro.library.cache.AppCacheStore.getInstance().setUserStatus(0);
        com.soltatro.library.cache.AppCacheStore.getInstance().setUserRole(0);
        com.soltatro.library.cache.AppCacheStore.getInstance().setHouseState(0);
        com.soltatro.library.cache.AppCacheStore.getInstance().setMessageCount(0);
        CacheUtil.clearCache(com.soltatro.library.app.BaseApplication.getInstance());
        refreshPushTags();
        Date dateNow = new Date();
        // Example: calls at t=0, 600 and 1200 ms. The first posts if the previous call was over a
        // second earlier. At 600 ms the gap is 600, so nothing is posted. At 1200 ms the gap is
        // again 600, because lastEventTime moved to 600, so nothing is posted.
        if (dateNow.getTime() - lastEventTime > 1000) {
            //1秒之内重复发送的事件，过滤掉
            org.greenrobot.eventbus.EventBus.getDefault().post(com.soltatro.library.util.AppCommonUtils.createMessage(660017));
        }
        lastEventTime = dateNow.getTime();
    }

    /**
     * The user is stored first so that refreshPushTags reads the new entity. Code 660018 is then
     * posted under the same one-second filter as clearUserData.
     */
    public static void saveUser(UserBean entity) {
        com.soltatro.library.cache.AppCacheStore.getInstance().setUserBean(entity);
        refreshPushTags();
        Date dateNow = new Date();
        if (dateNow.getTime() - lastEventTime > 1000) {
            //1秒之内重复发送的事件，过滤掉
            org.greenrobot.eventbus.EventBus.getDefault().post(com.soltatro.library.util.AppCommonUtils.createMessage(660018));
        }
        lastEventTime = dateNow.getTime();
    }

    /**
     * Every tag passes through buildTag. Example: member id M, worker type 3, city C gives
     * hash(M), hash("wtId3"), hash(C) and hash("wtId3C"). With no user and city C, the list is
     * hash(C) twice. With neither, the list is a single hash of the empty string. The final
     * combined tag is always added.
     */
    public static void refreshPushTags() {
        UserBean entity = com.soltatro.library.cache.AppCacheStore.getInstance().getUserBean();
        List<String> list = new ArrayList<>();
        String tags = "";
        if (null != entity) {
            list.add(buildTag(entity.getMemberId()));
            if (null != entity.getMember()) {
                tags = "wtId" + entity.getMember().getWorkerTypeId();
                list.add(buildTag(tags));
            }
        }
        CityBean cityBean = com.soltatro.library.cache.AppCacheStore.getInstance().getCityBean();
        if (cityBean != null) {
            list.add(buildTag(cityBean.getCityId()));
            tags = tags + cityBean.getCityId();
        }
        list.add(buildTag(tags));
        // Copies the list into an array for TagUtil.toTagSet, logging each tag on the way.
        final String[] tagsString = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Logger.e("pushTag", list.get(i));
            tagsString[i] = list.get(i);
        }
        JPushInterface.setTags(com.soltatro.library.app.BaseApplication.getInstance(), 0, com.soltatro.library.jpush.TagUtil.toTagSet(tagsString));
    }

    /**
     * targetId is a JSON string. Its "targetId" field is hashed with buildTag so the chat id
     * matches the hashed tag form; a missing field hashes an empty string, and malformed JSON is
     * only printed.
     */
    public static void openChat(Context context, String targetId) {
        try {
            JSONObject object = new JSONObject(targetId);
            String newTargetId = buildTag(object.optString("targetId"));
            com.soltatro.library.uikit.chat.ChatLauncher.start(context, newTargetId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the first 16 of the 32 hex digits, which is the first 8 bytes of the digest.
     */
    public static String md5Half(String str) {
        return md5Hex(str).substring(0, 16);
    }

    /**
     * Hashes the UTF-8 bytes of the input. Each byte is masked to 0..255 and written as two
     * lowercase hex digits, e.g. byte -1 → "ff" and 10 → "0a". If MD5 or UTF-8 is unavailable, the
     * input is returned unchanged.
     */
    public static String md5Hex(String str) {
        byte[] result;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            result = md5.digest(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            return str;
        } catch (UnsupportedEncodingException e) {
            return str;
        }
        StringBuilder sb = new StringBuilder(result.length * 2);
        for (byte b : result) {
            int i = b & 0xFF;
            if (i < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(i));
        }
        return sb.toString();
    }

    /**
     * Asks for an image at half the view's width, or 400 when the view is not laid out yet (width
     * 0), at quality 60. Example: width 720 appends
     * "?x-image-process=image/resize,w_360/quality,q_60".
     */
    public static String buildResizedUrl(String uri, View view) {
        if (TextUtils.isEmpty(uri) || view == null) {
            return uri;
        }
        int width = view.getWidth() != 0 ? view.getWidth() / 2 : 400;
        return uri + "?x-image-process=image/resize,w_" + width + "/quality,q_60";
    }

    /**
     * format double to string keeping at most two digits after point
     *
     * @param no to format
     * @return final result
     */
    public static String formatNumber(final double no) {
        // Trailing zeros are dropped: 3.0 → "3", 1.5 → "1.5". The default locale's symbols are
        // used.
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        return decimalFormat.format(no);
    }

    /**
     * format double to string which reserve two data after point
     *
     * @param val src double
     * @return result string
     */
    @SuppressLint("DefaultLocale")
    public static String formatPrice(final double val) {
        // Always shows two decimals, e.g. 2.5 → "2.50", with the default locale's decimal
        // separator.
        return String.format("%.2f", val);
    }

    /**
     * -1 is the value of PackageManager.PERMISSION_DENIED.
     */
    private static boolean isPermissionDenied(Context context, String permission) {
        return android.support.v4.content.ContextCompat.checkSelfPermission(context, permission) == -1;
    }

    /**
     * Returns true at the first denied permission; an empty array gives false.
     */
    public static boolean anyPermissionDenied(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (isPermissionDenied(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets PopupWindow's private mLayoutInScreen field by reflection on API 21 and above; below
     * that nothing happens. A missing or inaccessible field is only printed.
     */
    public static void setLayoutInScreen(PopupWindow popupWindow, boolean layoutInScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field mField = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mField.setAccessible(layoutInScreen);
                mField.set(popupWindow, layoutInScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Normalize MimeType to lowercase
     */
    public static String normalizeMimeType(String type) {
        // Trims, lowercases, then drops any parameters. Example: " Text/HTML; charset=utf-8" →
        // "text/html". Because trimming comes first, a space before the ';' is kept.
        if (type == null) {
            return null;
        }
        type = type.trim().toLowerCase(Locale.US);

        final int semicolonIndex = type.indexOf(';');
        if (semicolonIndex != -1) {
            type = type.substring(0, semicolonIndex);
        }
        return type;
    }

    /**
     * Normalize scheme to lowercase
     */
    public static Uri normalizeScheme(Uri uri) {
        final String scheme = uri.getScheme();
        if (scheme == null) return uri;  // give up
        final String lowerCaseScheme = scheme.toLowerCase(Locale.US);
        if (scheme.equals(lowerCaseScheme)) return uri;  // no change

        return uri.buildUpon().scheme(lowerCaseScheme).build();
    }

    /**
     * Version of {@link Intent#setDataAndType(Uri, String)} that
     * normalizes the scheme and the MIME type.
     */
    public static void applyDataAndType(Intent intent, Uri uri, String mimeType) {
        uri = normalizeScheme(uri);
        mimeType = normalizeMimeType(mimeType);
        intent.setDataAndType(uri, mimeType);
    }

    public static boolean canOpenUri(Context context, Uri uri, String mimeType) {
        if (mimeType == null || mimeType.length() == 0 || "null".equals(mimeType)) {
            return false;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(524289);
        if (uri != null) {
            applyDataAndType(intent, uri, mimeType);
        } else {
            applyDataAndType(intent, Uri.parse("content://" + context.getPackageName()), mimeType);
        }

        PackageManager packageManager;
        try {
            packageManager = context.getPackageManager();
        } catch (Exception e) {
            return false;
        }

        final List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * With an empty subtitle, the leading color span covers no characters.
     */
    public static void setExpandableText(Context context, TextView tv, String title, int paddingPx) {
        setExpandableText(context, tv, "", title, paddingPx);
    }

    /**
     * Measures subTitle+title with the TextView's own paint at scaled size 26, across the screen
     * width minus the scaled padding. Text longer than two lines gets two forms that the user
     * toggles between: collapsed ending in "... 展开" and full ending in " 收起". The subtitle and the
     * two-character toggle word are drawn in the link color.
     */
    public static void setExpandableText(Context context, TextView tv, String subTitle, String title, int paddingPx) {
        title = subTitle + title;
        TextPaint tp = tv.getPaint();
        tp.setTextSize(AutoUtils.getPercentHeightSize(26));
        int width = RKWindowUtil.getScreenWidth(context) - AutoUtils.getPercentWidthSize(paddingPx);
        StaticLayout staticLayout = new StaticLayout(title, tp, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        if (staticLayout.getLineCount() > 2) {
            // Index where the third line starts. Six characters are removed before it to make room
            // for the six-character "... 展开". Example: a third line starting at 50 keeps 44
            // characters plus the suffix, 50 in total.
            int lineEndIndex = staticLayout.getLineStart(2);
            String endStr = title + " 收起";
            SpannableString closeContent = new SpannableString(endStr);
            closeContent.setSpan(new ForegroundColorSpan(Color.parseColor("#4168B3")), 0,subTitle.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            // The last two characters are the toggle word, both for coloring here and for the
            // clickable spans below.
            closeContent.setSpan(new ForegroundColorSpan(Color.parseColor("#4168B3")), endStr.length() - 2, endStr.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            String openStr = title.substring(0, lineEndIndex - 4 - 2) + "... 展开";
            SpannableString openContent = new SpannableString(openStr);
            openContent.setSpan(new ForegroundColorSpan(Color.parseColor("#4168B3")), 0,subTitle.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            openContent.setSpan(new ForegroundColorSpan(Color.parseColor("#4168B3")), openStr.length() - 2, openStr.length(), SPAN_EXCLUSIVE_EXCLUSIVE);


            // Both forms share one listener; the TextView's selected state decides which form to
            // show next.
            View.OnClickListener listener = view -> toggleExpand(tv, closeContent, openContent, view);

            openContent.setSpan(new ClickableLinkSpan(listener), openStr.length() - 2, openStr.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            closeContent.setSpan(new ClickableLinkSpan(listener), endStr.length() - 2, endStr.length(), SPAN_EXCLUSIVE_EXCLUSIVE);

            tv.setText(openContent);
            // Selected means the collapsed form is showing. LinkMovementMethod is needed for
            // ClickableSpan to receive taps.
            tv.setSelected(true);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#4168B3")), 0,subTitle.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(s);
            // Text of two lines or fewer is shown in full with only the subtitle colored, and gets
            // no toggle.
            tv.setClickable(false);
        }
    }

    /**
     * s is the full form and s1 the collapsed form. Taps rejected by ClickUtil are ignored.
     * Otherwise the text switches to the other form and flips the selected flag to match.
     */
    private static void toggleExpand(TextView textView, SpannableString s, SpannableString s1, View view) {
        if (!ClickUtil.isClickAllowed())
            return;

        if (textView.isSelected()) {
            textView.setText(s);
            textView.setSelected(false);
        } else {
            textView.setText(s1);
            textView.setSelected(true);
        }
    }

    /**
     * Returning true marks the long click as handled, so the WebView's own long-press handling
     * does not run.
     */
    private static boolean consumeLongClick(View v) {
        return true;
    }

    /**
     * Passes span taps on to a View.OnClickListener, and replaces ClickableSpan's default link
     * styling with the link color and no underline.
     */
    static class ClickableLinkSpan extends ClickableSpan
            implements View.OnClickListener {
        private final View.OnClickListener listener;

        public ClickableLinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(@NonNull View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#4168B3"));
            ds.setUnderlineText(false);
        }
    }

}
