/*
 * Builds addresses for pages of a hosted web front end, opens them in PublicWebActivity, and
 * renders the tappable agreement titles used by a privacy prompt. A caller passes a hash-route
 * path. buildUrlWithParams puts the base address from getBaseUrl in front of it, and appendParams
 * merges in ApiConfig's common parameters and the caller's extras. The start methods then launch
 * the page from an Activity or a Fragment. The agreement text marks four titles with
 * ClickableSpans that reopen this flow on agreementPath. The privacy dialog, the permission
 * request and its result handler share the granted flag kept in AppCacheStore.
 */
package com.soltatro.library.net.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.AppConstants;
import com.soltatro.library.web.PublicWebActivity;
import com.soltatro.library.widget.DialogHelper;
import com.e.b.b_2;
import com.ruking.frame.library.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public interface WebUrls {
    /**
     * Channel type 3 picks the sale addresses and every other channel picks the manager addresses.
     * The cached environment value is read only in debug mode: 1 gives show, 2 gives test, 3 gives
     * the custom address from getWeb, and anything else gives production. Outside debug mode the
     * result is always production. Example: channel 3, debug on, ambient 2 gives saleTestUrl.
     */
    static String getBaseUrl() {
        if (SoltatroApp.getInstance().getChannelType() == 3) {
            if (AppCacheStore.getInstance().isDebugMode()) {
                switch (AppCacheStore.getInstance().getAmbient()) {
                    case 1:
                        return saleShowUrl;//销售，预上线
                    case 2:
                        return saleTestUrl;//销售，测试
                    case 3:
                        // The cached custom address is used exactly as stored, so the caller's
                        // path is joined straight onto whatever it ends with.
                        return AppCacheStore.getInstance().getWeb();//销售
                    default:
                        return saleProUrl;//销售，线上
                }
            } else {
                return saleProUrl;//销售，线上
            }
        }
        if (AppCacheStore.getInstance().isDebugMode()) {
            switch (AppCacheStore.getInstance().getAmbient()) {
                case 1:
                    return managerShowUrl;//预上线
                case 2:
                    return managerTestUrl;//测试
                case 3:
                    return  AppCacheStore.getInstance().getWeb();
                default:
                    return managerProUrl;//线上
            }
        } else {
            return managerProUrl;//线上
        }
    }


    String managerProUrl = "https://m-pro.decor.example/";//线上
    String saleProUrl  = "https://sale-pro.decor.example/";//销售，线上
    String managerTestUrl = "https://m-test.decor.example/";//测试
    String saleTestUrl = "https://sale-test.decor.example/";//销售，测试
    String managerShowUrl = "https://m-show.decor.example/";//预上线
    String saleShowUrl = "https://sale-show.decor.example/";//销售，预上线



    //门店--------------------------------------------------
    String storeManagerPath = "#/storeManager?title=门店";//门店管理


    //客户--------------------------------------------------
    String customerPath = "#/saleIndex?title=客户";//客户


    //抢单--------------------------------------------------
    String orderTakingPath = "#/orderTaking?title=抢单";//抢单


    //业绩--------------------------------------------------
    String achievementPath = "#/achievementIndex?title=业绩";//业绩


    //切换门店--------------------------------------------------
    String storeChangePath = "#/storeChange?title=切换门店";//切换门店


    //销售关于我们-----------------------------------------------
    String saleAboutUsPath = "#/saleAboutUs?title=关于我们";//关于我们


    //关于我们--------------------------------------------------
    String aboutUsPath = "#/aboutUs?title=关于我们";//关于我们


    //协议--------------------------------------------------
    String agreementPath = "#/agreement?title= &type=";//协议


    //工艺------------------------------------------------
    String djgyCategoryPath = "#/djgyCategoty?title=安居工艺";//工艺


    //帮助中心-------------------------------------------------
    String supportCenterPath = "#/supportCenter?title=帮助中心";//帮助中心


    //统一工价---------------------------------------------------
    String unifiedWagesPath = "#/unifiedWages?mark=1&title=统一工价";//统一工价


    //收入趋势---------------------------------------------------
    String incomeTrendPath = "#/incomeTrend?title=收入趋势";//收入趋势


    //综合分---------------------------------------------------
    String synthesizeGradePath = "#/synthesizeGrade?title=综合分";//综合分


    //质保卡说明----------------------------------------------
    String warrantyCardPath = "#/warrantyCard?title=质保卡说明";//质保卡说明


    //标准工艺--------------------------------------------------
    String takeChargeProcessPath = "#/takeChargeProcess?title=标准工艺";//标准工艺


    //装修--------------------------------------------------------
    String decorationPath = "#/?title=装修";//装修


    //案例详情---------------------------------------------------
    String particularSelectedCasePath = "#/particularSelectedCase?title=案例详情";//案例详情
    /**
     * Being non-null, this passes buildUrlWithParams' null check, so it yields the bare base
     * address plus the merged parameters.
     */
    String blankPath = "";//空

    //装修费说明-----------------------------------------------------
    String renovationCostPath = "#/renovationCost?title=装修说详情";//装修费详情


    //工艺详情-----------------------------------------------------
    String processDetailsPath = "#/processDetails?title=工艺详情";//工艺详情


    /**
     * 打开网页
     *
     * @param context
     * @param url
     */
    static void openPage(Context context, String url) {
        // The context is cast to Activity in startWebActivity, so passing any other Context type
        // throws ClassCastException.
        startWebActivity(context, buildUrl(url));
    }

    /**
     * 打开网页(Params)
     *
     * @param context
     * @param url
     * @param params
     */
    static void openPageWithParams(Context context, String url, Map<String, Object> params) {
        startWebActivity(context, buildUrlWithParams(url, params));
    }


    /**
     * 打开网页
     *
     * @param context
     * @param webUrl
     */
    static void startWebActivity(Context context, String webUrl) {
        // An empty address opens nothing. This is what a null path turns into after
        // buildUrlWithParams.
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }
        // The full address, with all merged parameters, is logged at error level under the tag
        // "demo".
        Logger.e("demo", "webUrl=" + webUrl);
        PublicWebActivity.startFromActivity((Activity) context, webUrl);
    }

    /**
     * 打开网页
     *
     * @param fragment
     * @param url
     */
    static void openFragmentPage(Fragment fragment, String url) {
        startFragmentWebActivity(fragment, buildUrl(url));
    }


    /**
     * 跳转网页(Params)
     *
     * @param fragment
     * @param url
     * @param params
     */
    static void openFragmentPageWithParams(Fragment fragment, String url, Map<String, Object> params) {
        startFragmentWebActivity(fragment, buildUrlWithParams(url, params));
    }


    /**
     * 打开网页
     *
     * @param fragment
     * @param webUrl
     */
    static void startFragmentWebActivity(Fragment fragment, String webUrl) {
        // An empty address is ignored here, just as in startWebActivity.
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }
        Logger.e("demo", "webUrl=" + webUrl);
        PublicWebActivity.startFromFragment(fragment, webUrl);
    }


    /**
     * 网页地址路径拼接
     *
     * @param url
     * @return
     */
    static String buildUrl(String url) {
        return buildUrlWithParams(url, null);
    }


    /**
     * 网页地址路径拼接(Params)
     *
     * @param url
     * @param params
     * @return
     */
    static String buildUrlWithParams(String url, Map<String, Object> params) {
        // Only null is rejected. An empty path still gets the base address and the parameters.
        if (null == url) {
            return "";
        }
        // The base is resolved on every call, so an environment change in the cache affects the
        // next address built.
        url = getBaseUrl() + url;
        return appendParams(url, params);
    }

    /**
     * 带参
     *
     * @param url
     * @param params
     * @return
     */
    static String appendParams(String url, Map<String, Object> params) {
        if (null == url) {
            return "";
        }
        // Keys are looked up only in the query the address had on entry. A key added by the loops
        // below is not counted as existing.
        Map<String, String> existedParams = parseQuery(url);
        for (Map.Entry<String, Object> param : ApiConfig.buildCommonParams().entrySet()) {
            if (existedParams.containsKey(param.getKey())) {
                // replaceAll rewrites each key=value run up to the next '&'. For example,
                // "a?token=old&x=1" with token=new becomes "a?token=new&x=1".
                url = url.replaceAll("(" + param.getKey() + "=[^&]*)", param.getKey() + "=" + param.getValue());
            } else {
                url = appendParam(url, param.getKey(), param.getValue());
            }
        }
        // Caller parameters are applied after the common ones. If the original query held token=a,
        // the common value token=b is written first and the caller's token=c then replaces it.
        if (null != params) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (existedParams.containsKey(param.getKey())) {
                    url = url.replaceAll("(" + param.getKey() + "=[^&]*)", param.getKey() + "=" + param.getValue());
                } else {
                    url = appendParam(url, param.getKey(), param.getValue());
                }
            }
        }
        Logger.e("demo", "ParamsWebUrl=" + url);
        return url;
    }

    /**
     * 解析URL
     *
     * @param url
     * @return
     */
    static Map<String, String> parseQuery(String url) {
        // A null or blank address gives an empty map.
        Map<String, String> params = new HashMap<>();
        if (null == url || "".equals(url.trim())) {
            return params;
        }
        try {
            // The whole address is decoded before splitting, so encoded '&' or '=' inside values
            // act as separators. If decoding throws, the raw address is parsed instead.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The split uses the literal '?'. Exactly two parts are required, so an address with no
        // '?' or with two of them gives an empty map. For a hash route such as
        // "base/#/storeManager?title=门店", the result is {title=门店}.
        String[] array = url.split("[?]");
        if ((null == array || array.length != 2) || ("".equals(array[1].trim()))) {
            return params;
        }
        array = array[1].split("&");
        if (null == array || array.length == 0) {
            return params;
        }
        for (String str : array) {
            // Pieces without '=', such as "flag", are skipped.
            if (null == str || !str.trim().contains("=")) {
                continue;
            }
            String[] tempArray = str.split("=");
            // "a=".split("=") gives ["a"], because trailing empty strings are dropped, so the key
            // a maps to "". "a=b=c" has three parts and "=x" has an empty key, so both are
            // dropped.
            if (tempArray.length == 1) {
                params.put(tempArray[0], "");
            } else if ((tempArray.length == 2) && !("".equals(tempArray[0].trim()))) {
                params.put(tempArray[0], tempArray[1]);
            }
        }
        return params;
    }

    /**
     * 网页地址路径拼接(Param)
     *
     * @param url
     * @param key
     * @param value
     * @return
     */
    static String appendParam(String url, String key, Object value) {
        // With a '$' in the address, the query is taken to follow it. If an '=' is already
        // present, '&' joins the pair; otherwise the pair goes directly after, so "x$" with k=v
        // gives "x$k=v". Failing that, an existing '?' means "&k=v" and none means "?k=v".
        if (url.indexOf('$') > -1) {
            if (url.indexOf('=') > -1) {
                return url + "&" + key + "=" + value;
            } else {
                return url + key + "=" + value;
            }
        } else if (url.indexOf('?') > -1) {
            return url + "&" + key + "=" + value;
        } else {
            return url + "?" + key + "=" + value;
        }
    }


    /**
     * 显示协议文本
     *
     * @param textView
     */
    static void setAgreementText(@NonNull TextView textView) {
        // LinkMovementMethod lets the ClickableSpans receive taps. Without it, the titles render
        // but do nothing when touched.
        textView.setText(buildAgreementText(textView.getContext(), "已阅读并同意以下协议：", "", ""));
        textView.setMovementMethod(new LinkMovementMethod());
    }

    /**
     * 隐私协议弹窗
     *
     * @param context
     */
    @SuppressLint("CheckResult")
    static void showPrivacyDialog(Context context) {
        // The dialog appears only while the granted flag is unset and at least one location
        // permission is denied.
        if (!AppCacheStore.getInstance().isPermissionsGranted() &&
                AppCommonUtils.anyPermissionDenied(context, AppConstants.LOCATION_PERMISSIONS)) {
            // The first handler only records the flag. The second requests the location
            // permissions and then records it.
            DialogHelper.showTwoButtonMessageCancelable(
                    (Activity) context,
                    context.getString(R.string.prompt_message),
                    buildAgreementText(context, "亲爱的用户，感谢您信任并使用安居装修！\n\n我们依据相关法律制定了", "", ""),
                    "",
                    view -> onAgreeClick(view),
                    "",
                    view -> requestPermissions(context, view),
                    false);
        }
    }

    /**
     * 协议-同意并继续
     *
     * @param view
     */
    static void onAgreeClick(android.view.View view) {
        // Once set, the flag makes showPrivacyDialog's first check fail, so the dialog is not
        // shown again.
        AppCacheStore.getInstance().setPermissionsGranted();
    }


    /**
     * 协议-申请权限
     *
     * @param view
     */
    static void requestPermissions(Context context, android.view.View view) {
        try {
            // Any exception thrown while building or subscribing is swallowed.
            new b_2((Activity) context)
                    .d(AppConstants.LOCATION_PERMISSIONS)
                    .subscribe(aBoolean -> {
                        // The emitted Boolean is passed on, with the same context, to
                        // handlePermissionResult.
                        handlePermissionResult(context, aBoolean);
                    });
        } catch (Exception e) {
        }
        // This runs right after subscribing, without waiting for the emitted result.
        AppCacheStore.getInstance().setPermissionsGranted();
    }

    /**
     * 协议-申请权限结果
     *
     * @param aBoolean
     * @throws Exception
     */
    static void handlePermissionResult(Context context, Boolean aBoolean) throws Exception {
        // A false result opens this app's system details page, using a "package" URI built from
        // the context's package name. It then calls showPrivacyDialog again, which shows the
        // dialog only if the flag is still unset and a location permission is still denied.
        if (!aBoolean) {
            Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            mIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(mIntent);
            showPrivacyDialog(context);
        }
    }

    /**
     * 协议显示
     */
    static SpannableString buildAgreementText(Context context, String first, String second, String colors) {
        // Channel type 1 selects the 安居装修 titles and any other channel selects the 安居工匠 titles.
        int type = SoltatroApp.getInstance().getChannelType() == 1 ? 1 : 0;
        String agreement = "";
        String agreement3 = "";
        String agreement4 = "";
        String agreement5 = "";
        if (type == 1) {
            agreement = "《安居装修服务协议》";
            agreement3 = "《安居装修隐私政策》";
            agreement4 = "《安居装修知识产权条款》";
            agreement5 = "《安居装修用户行为规范》";
        } else {
            agreement = "《安居工匠服务协议》";
            agreement3 = "《安居工匠隐私政策》";
            agreement4 = "《安居工匠知识产权条款》";
            agreement5 = "《安居工匠用户行为规范》";
        }
        String colorsAid = colors;
        String firstAid = first;
        String secondAid = second;
        // index holds the start offset of each of the four titles. Each start adds the lengths of
        // the earlier titles plus one for each earlier title.
        int[] index = {firstAid.length(),
                firstAid.length() + agreement.length() + 1,
                firstAid.length() + agreement.length() + agreement3.length() + 1 + 1,
                firstAid.length() + agreement.length() + agreement3.length() + agreement4.length() + 1 + 1 + 1
        };
        SpannableString spanAId = new SpannableString(firstAid + agreement + "" + agreement3 + "" + agreement4 + "" + agreement5 + secondAid);
        // Each end offset is the matching start plus that title's length.
        int[] index2 = {index[0] + agreement.length(),
                index[1] + agreement3.length(),
                index[2] + agreement4.length(),
                index[3] + agreement5.length()
        };
        // For type 0 the four titles open agreement types 1, 4, 2 and 3; for type 1 they open 5,
        // 8, 7 and 6. finalType is declared inside the loop, so each anonymous span captures its
        // own effectively final value.
        for (int i = 0; i < index.length; i++) {
            int finalType;
            switch (i) {
                case 0:
                    finalType = type == 0 ? 1 : 5;
                    break;
                case 1:
                    finalType = type == 0 ? 4 : 8;
                    break;
                case 2:
                    finalType = type == 0 ? 2 : 7;
                    break;
                default:
                    finalType = type == 0 ? 3 : 6;
                    break;

            }
            spanAId.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // agreementPath ends in "type=", so appending finalType completes that
                    // parameter, giving for example "#/agreement?title= &type=5". openPage casts
                    // the captured context, so it must be an Activity.
                    WebUrls.openPage(context, WebUrls.agreementPath + finalType);
                }
            }, index[i], index2[i], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // The draw state takes the colour parsed from the colors argument on every draw and
            // turns underlining off, so the titles show in that colour without an underline.
            spanAId.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(colorsAid));
                    ds.setUnderlineText(false);
                }
            }, index[i], index2[i], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spanAId;
    }
}
