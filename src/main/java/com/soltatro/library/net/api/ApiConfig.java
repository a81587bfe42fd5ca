/*
 * Chooses which backend the app talks to and builds the common request parameters. In debug mode
 * the ambient value stored in AppCacheStore picks one of three fixed URLs or a user-entered one,
 * while a non-debug build always gets PRO_URL. The two dialog methods let a tester change that
 * value, then clear the DefaultApiClient singleton so the next DefaultApiClient.init() builds a
 * client for the new URL. buildCommonParams collects token, city, version and role fields from the
 * cached user and city, and buildSignedBody turns such a map into a one-entry body whose value is
 * the encrypted JSON.
 */
package com.soltatro.library.net.api;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.CityBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.EncryptUtils;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.google.gson.Gson;
import com.ruking.frame.library.bean.Choice;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogChoiceList;
import com.ruking.frame.library.widget.RKDialogProfile;

import java.util.HashMap;
import java.util.Map;

public interface ApiConfig {

    String TEST_URL = "https://api-test.decor.example/";
    String SHOW_URL = "https://api-show.decor.example/";
    String PRO_URL = "https://api-pro.decor.example/";

    /**
     * Ambient 3 returns the editable URL saved in AppCacheStore, 2 the test URL and 1 the show
     * URL; any other value, and any call outside debug mode, returns PRO_URL.
     */
    static String getBaseUrl() {
        if (AppCacheStore.getInstance().isDebugMode()) {
            switch (AppCacheStore.getInstance().getAmbient()) {
                case 3:
                    return AppCacheStore.getInstance().getApi();
                case 2:
                    return TEST_URL;
                case 1:
                    return SHOW_URL;
                default:
                    return PRO_URL;
            }
        }
        return PRO_URL;
    }

    /**
     * Maps the same ambient value to a coarser code: 3 gives 1, 2 and 1 both give 2, and anything
     * else or a non-debug build gives 0.
     */
    static int getEnvType() {
        if (AppCacheStore.getInstance().isDebugMode()) {
            switch (AppCacheStore.getInstance().getAmbient()) {
                case 3:
                    return 1;
                case 2:
                case 1:
                    return 2;
                default:
                    return 0;
            }
        }
        return 0;
    }

    /**
     * The four choices carry tags 0 to 3, which match the ambient values read by getBaseUrl, and
     * the fourth shows the currently saved custom API URL. The dialog cannot be cancelled, so the
     * tester must pick one. onClickListener may be null and is only called after a new environment
     * has been stored.
     */
    static void showEnvDialog(Activity activity, View.OnClickListener onClickListener) {
        BaseApplication.getInstance().requestStoragePermission("您使用的是测试版，请选择环境!");
        new RKDialog.Builder(activity)
                .setTitle("选择接口环境")
                .setCancelable(false)
                .addProfile(new RKDialogProfile(11380343).setStrokeWidth(1).setStrokeColorRes(R.color.public_line).setRroundCorner(8))
                .setDialogChoiceList(new RKDialogChoiceList(activity)
                        .setRadioIconHide(false)
                        .setChoices(   //通过setChoice函数，创建Item列表，初始化渲染
                                new Choice("生产环境", PRO_URL).setTag(0),
                                new Choice("演示环境", SHOW_URL).setTag(1),
                                new Choice("测试环境", TEST_URL).setTag(2),
                                new Choice("开发环境(可编辑)", AppCacheStore.getInstance().getApi()).setTag(3)
                        )
                        .setOnSingleChoiceSelectListener((rkDialog, choice, position) -> {
                            onEnvChoiceSelected(activity, onClickListener, rkDialog, choice, position);
                        }))
                .show();
    }

    static void onEnvChoiceSelected(Activity activity, View.OnClickListener onClickListener, RKDialog rkDialog, Choice choice, int postion) {
        // The tags were set as ints in showEnvDialog, and this cast relies on that.
        int ambient = (int) choice.getTag();
        // The editable environment needs both URLs typed in first, so it opens a second dialog
        // instead of saving at once. The choice dialog stays open until that second dialog is
        // confirmed.
        if (ambient == 3) {
            View dialog = LayoutInflater.from(activity).inflate(R.layout.dialog_ambient, null);
            ClearWriteEditText api = (ClearWriteEditText) dialog.findViewById(R.id.api);
            ClearWriteEditText web = (ClearWriteEditText) dialog.findViewById(R.id.web);
            TextView but = (TextView) dialog.findViewById(R.id.but);

            RKDialog customApiDialog = new RKDialog.Builder(activity)
                    .addProfile(new RKDialogProfile(11380343).setStrokeWidth(1).setStrokeColorRes(R.color.public_line).setRroundCorner(8))
                    .setAllowPopAoftKey(true)
                    .setCancelable(true)
                    .setCustomView(dialog)
                    .show();

            // Prefill both fields with the stored URLs and put the cursor at the end, so the
            // tester edits the text instead of retyping it.
            api.setText(AppCacheStore.getInstance().getApi());
            api.setSelection(api.length());

            web.setText(AppCacheStore.getInstance().getWeb());
            web.setSelection(web.length());

            but.setOnClickListener(view -> {
                onCustomEnvConfirm(api, activity, web, ambient, rkDialog, customApiDialog, onClickListener, view);
            });

        } else {
            // The ambient is stored before the client is dropped, so any client created afterwards
            // reads the new base URL through getBaseUrl.
            AppCacheStore.getInstance().setAmbient(ambient);
            DefaultApiClient.buildOkHttpClient();
            rkDialog.dismiss();
            if (onClickListener != null) {
                // The listener receives null rather than a View.
                onClickListener.onClick(null);
            }
        }
    }

    static void onCustomEnvConfirm(ClearWriteEditText api, Activity activity, ClearWriteEditText web, int ambient, RKDialog rkDialog, RKDialog customApiDialog, View.OnClickListener onClickListener, View view) {
        // Ignores rapid repeated taps, as judged by ClickUtil.
        if (!ClickUtil.isClickAllowed())
            return;
        if (api.length() < 11) {
            ToastUtil.show(activity, api.getHint().toString());
            return;
        }
        if (web.length() < 11) {
            ToastUtil.show(activity, web.getHint().toString());
            return;
        }
        // The ambient and both URLs are saved together, and only after both checks pass.
        AppCacheStore.getInstance().setAmbient(ambient);
        AppCacheStore.getInstance().setApi(api.getText().toString().trim());
        AppCacheStore.getInstance().setWeb(web.getText().toString().trim());
        // Both dialogs close: the URL editor and the environment list that opened it.
        DefaultApiClient.buildOkHttpClient();
        rkDialog.dismiss();
        customApiDialog.dismiss();
        if (onClickListener != null) {
            onClickListener.onClick(null);
        }
    }

    /**
     * A missing user, member or city puts empty strings in place of the token, invitation code and
     * city id.
     */
    static Map<String, Object> buildCommonParams() {
        UserBean userBean = AppCacheStore.getInstance().getUserBean();
        CityBean cityBean = AppCacheStore.getInstance().getCityBean();

        Map<String, Object> commonParams = new HashMap<>();
        commonParams.put("userToken", userBean == null ? "" : userBean.getUserToken());
        commonParams.put("invitationCode", userBean == null ? "" : (userBean.getMember() == null ? "" : userBean.getMember().getInvitationCode()));
        commonParams.put("cityId", cityBean == null ? "" : cityBean.getCityId());
        commonParams.put("versionCode", AppCommonUtils.getVersionCode());
        commonParams.put("version", AppCommonUtils.getVersionName());
        commonParams.put("applicationId", BaseApplication.getInstance().getPackageName());
        // Both userRole and roleType follow the channel type. Channel 1 sets both to 1. Channel 3
        // sets userRole 3 and roleType 4 when memberType is 3, else 5; for example, memberType 2
        // gives 5. Any other channel sets userRole 2, and roleType 2 when the member's workerType
        // is 3, else 3. In channel 3 roleType is left out when there is no user, and in the
        // default case when there is no user or member.
        switch (BaseApplication.getInstance().getChannelType()) {
            case 1:
                commonParams.put("userRole", 1);
                commonParams.put("roleType", 1);
                break;
            case 3:
                commonParams.put("userRole", 3);
                if (userBean != null) {
                    commonParams.put("roleType", userBean.getMemberType() == 3 ? 4 : 5);
                }
                break;
            default:
                commonParams.put("userRole", 2);
                if (userBean != null && userBean.getMember() != null) {
                    commonParams.put("roleType", userBean.getMember().getWorkerType() == 3 ? 2 : 3);
                }
                break;
        }
        // apiVersion repeats the version code already stored under versionCode.
        commonParams.put("apiVersion", AppCommonUtils.getVersionCode());
        return commonParams;
    }

    /**
     * Gson serializes the whole map to JSON, and EncryptUtils encrypts it. The result has exactly
     * one entry, uuidKey, so the plain fields appear only inside the encrypted value.
     */
    static Map<String, Object> buildSignedBody(Map<String, Object> commonParams) {
        Map<String, Object> signedBody = new HashMap<>();
        String body = new Gson().toJson(commonParams);
        signedBody.put("uuidKey", EncryptUtils.encrypt(body));
        return signedBody;
    }
}
