/*
 * Exposes methods that page JavaScript can call through @JavascriptInterface. Each one turns a
 * string or JSON argument into a native action on the WebViewController the bridge was built with.
 * Most calls get the current activity or fragment from that controller and use it to open screens,
 * dialogs, sharing or the clipboard. Many first check ClickUtil.isClickAllowed() and return early
 * when it is false. Answers go back to the page by naming a JavaScript function through callJsOnUi
 * or callJsFunction, such as onSelect, onSelectData, onSelectTime, setLocation or appToH5Confirm.
 * In the methods that parse JSON, failures are caught and either printed or dropped, so a bad
 * argument gets no reply. The only state kept between calls is the last good location fix.
 */
package com.soltatro.library.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.amap.api.location.AMapLocation;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.ImagBean;
import com.soltatro.library.bean.SelectDataBean;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.share.AppShareHelper;
import com.soltatro.library.share.ShareHelper;
import com.soltatro.library.location.ui.activity.LocationActivity;
import com.soltatro.library.location.ui.activity.MapActivity;
import com.soltatro.library.ui.goods.activity.GoodsDetailsActivity;
import com.soltatro.library.ui.goods.activity.QueryGoodsActivity;
import com.soltatro.library.ui.house.activity.HouseHomeActivity;
import com.soltatro.library.ui.thread.activity.SelectionCityActivity;
import com.soltatro.library.ui.thread.activity.SelectionVillageActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LocationHelper;
import com.soltatro.library.widget.DateTimeWheelDialog;
import com.soltatro.library.widget.ListSelectDialog;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.SelectDataDialog;
import com.soltatro.library.widget.SelectDialog;
import com.soltatro.library.widget.WebDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.bean.ImageAttr;
import com.ruking.frame.library.base.RKAppManager;
import com.ruking.frame.library.utils.Logger;
import com.ruking.frame.library.utils.RKWindowUtil;
import com.ruking.frame.library.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对外提供的js 接口
 */

public class JsBridge {

    /**
     * Every bridge method reaches the host through the controller passed here, so a null
     * controller would make each call fail.
     */
    public JsBridge(WebViewController web) {
        webContainer = web;
    }

    /**
     * Shared by all bridge methods to get the activity or fragment, the WebView and the helpers
     * that call back into JavaScript.
     */
    protected WebViewController webContainer;

    /**
     * 打开新页面
     *
     * @param url 页面地址
     */
    @JavascriptInterface
    public void startPage(String url) {
        // Opens the URL in a new web screen. It launches from the controller's fragment when there
        // is one, otherwise from its activity.
        Logger.e("demo", "startPage=" + url);
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        if (webContainer.getFragment() != null) {
            WebUrls.startFragmentWebActivity(webContainer.getFragment(), url);
        } else {
            WebUrls.startWebActivity(webContainer.getActivity(), url);
        }
    }

    /**
     * Expects JSON with id and idType. An idType of 0 dials id directly, and optInt also yields 0
     * when the key is missing. Any other value hands id and idType to AppCommonUtils.requestData.
     * Malformed JSON is swallowed and the page gets no reply.
     */
    @JavascriptInterface
    public void diallPhone(String data) {
        Logger.e("demo", "diallPhone=" + data);
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String id = jsonObject.optString("id");
            int idType = jsonObject.optInt("idType");
            if (idType == 0) {
                AppCommonUtils.callPhone(webContainer.getCurrentActivity(), id);
            } else {
                AppCommonUtils.requestData(webContainer.getCurrentActivity(), id, idType);
            }
        } catch (Exception ignored) {
        }
    }

    @JavascriptInterface
    public void showImags(String data) {
        // Parses an ImagBean and opens the image viewer with one entry per image URL, starting at
        // the bean's index.
        Logger.e("demo", "showImags=" + data);
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        try {
            ImagBean imagBean = new Gson().fromJson(data, new TypeToken<ImagBean>() {
            }.getType());

            List<ImageAttr> datas = new ArrayList<>();
            // Every image gets the same starting rectangle: half the screen's width and height in
            // size, offset by a quarter, so it is centred. On a 1080x1920 screen, left=540 and
            // top=960 give width 540, height 960, left 270 and top 480.
            int left = RKWindowUtil.getScreenWidth(webContainer.getCurrentActivity()) / 2;
            int top = RKWindowUtil.getScreenHeight(webContainer.getCurrentActivity()) / 2;
            // A null URL list throws here and is caught below, so nothing opens.
            for (String url : imagBean.getImgUrls()) {
                ImageAttr attr = new ImageAttr();
                attr.url = url;
                attr.width = left;
                attr.height = top;
                attr.left = left / 2;
                attr.top = top / 2;
                datas.add(attr);
            }
            // The index is capped at the last image, so a too-large index still opens the final
            // one. A negative index is passed on unchanged.
            ImagesActivity.open(webContainer.getCurrentActivity(), datas, Math.min(imagBean.getIndex(), datas.size() - 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void closeAll() {
        // Asks RKAppManager to finish the activity of the class the app reports as its web screen.
        // No click check is applied.
        Logger.e("demo", "closeAll=");
        RKAppManager.getAppManager().finishActivity(SoltatroApp.getInstance().getWebActivityClass());
    }


    /**
     * 原生应用分享
     *
     * @param data json: url, title, description, image
     */
    @JavascriptInterface
    public void share(String data) {
        Logger.e("demo", "share=" + data);
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Missing keys become empty strings through optString rather than failing the share.
            ShareHelper.shareWebWithImageUrl(webContainer.getCurrentActivity(), jsonObject.optString("url"), jsonObject.optString("title"), jsonObject.optString("description"), jsonObject.optString("image"));
        } catch (Exception ignored) {
        }
    }

    /**
     * 小程序分享
     *
     * @param data json: title, description, path, type, data
     */
    @JavascriptInterface
    public void shareApplet(String data) {
        Logger.e("demo", "shareApplet=" + data);
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String applet_data = jsonObject.optString("data");
            // type is read only when data is non-empty; otherwise 0 is passed. getInt throws when
            // type is missing or not numeric, and that exception is caught, so no share dialog
            // appears.
            AppShareHelper.showShareDialogWithContacts(webContainer.getCurrentActivity(), jsonObject.optString("title"), jsonObject.optString("description"), jsonObject.optString("path"), TextUtils.isEmpty(applet_data) ? 0 : jsonObject.getInt("type"), applet_data);
        } catch (Exception ignored) {
        }
    }

    /**
     * 关闭窗口
     */
    @JavascriptInterface
    public void closeThis() {
        Logger.e("demo", "closeThis=");
        // Finishes only when the controller reports an activity; otherwise the call does nothing.
        if (webContainer.getActivity() != null) {
            webContainer.getActivity().finish();
        }
    }

    /**
     * 提示
     *
     * @param msg
     */
    @JavascriptInterface
    public void prompt(String msg) {
        Logger.e("demo", "prompt=" + msg);
        // There is no click check, so every call shows a toast.
        ToastUtil.show(webContainer.getCurrentActivity(), msg);
    }

    /**
     * 复制文字
     *
     * @param value
     */
    @JavascriptInterface
    public void copy(String value) {
        Logger.e("demo", "copy=" + value);
        // ClipboardManager.setText replaces the clipboard with plain text, and a fixed toast then
        // confirms the copy.
        ClipboardManager cmb = (ClipboardManager) webContainer.getCurrentActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(value);
        ToastUtil.show(webContainer.getCurrentActivity(), "复制成功，可以发给朋友们了。");
    }

    /**
     * 返回结果
     *
     * @param data
     */
    @JavascriptInterface
    public void setResult(String data) {
        Logger.e("demo", "setResult=" + data);
        // Stores RESULT_OK with the raw string under the data extra. The caller only receives it
        // once this activity finishes, for example after closeThis.
        Intent intent = new Intent();
        intent.putExtra("data", data);
        webContainer.getCurrentActivity().setResult(Activity.RESULT_OK, intent);
    }

    /**
     * 重新加载
     */
    @JavascriptInterface
    public void reload() {
        Logger.e("demo", "reload");
        // Delegates straight to the controller, with no click check.
        webContainer.reload();
    }

    /**
     * 注销
     */
    @JavascriptInterface
    public void logout() {
        Logger.e("demo", "logout=");
        // Clears stored user data only. The page and screen stay open until PublicWebActivity
        // notices the login change in onResume.
        AppCommonUtils.clearUserData();
    }


    /**
     * 底部点击
     */
    @JavascriptInterface
    @SuppressLint("HandlerLeak")
    public void home(final String page) {
        // The switch runs inside handleMessage, after the 300 ms delay, not at the moment of the
        // JavaScript call.
        Logger.e("demo", "home=" + page);

        //延迟300毫秒后发送事件
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only the values 1 to 5 post an EventBus message, each built by
                // AppCommonUtils.createMessage with its own code. Any other value posts nothing,
                // and a null page throws when the switch runs.
                switch (page) {
                    case "1":
                        EventBus.getDefault().post(AppCommonUtils.createMessage(660036));
                        break;
                    case "2":
                        EventBus.getDefault().post(AppCommonUtils.createMessage(660037));
                        break;
                    case "3":
                        EventBus.getDefault().post(AppCommonUtils.createMessage(660038));
                        break;
                    case "4":
                        EventBus.getDefault().post(AppCommonUtils.createMessage(660039));
                        break;
                    case "5":
                        EventBus.getDefault().post(AppCommonUtils.createMessage(660040));
                        break;
                }
            }
        };
        // The empty message carries no data. Only its 300 ms delay matters, so the event is posted
        // after this call has returned.
        handler.sendEmptyMessageDelayed(1, 300);
    }


    /**
     * 选择框
     *
     * @param data
     */
    @JavascriptInterface
    public void selectDialog(String data) {
        Logger.e("demo", "selectDialog=" + data);
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        try {
            SelectDataBean dataBean = new Gson().fromJson(data, new TypeToken<SelectDataBean>() {
            }.getType());
            // A dialogType of 1 uses SelectDialog; any other value, including a missing one, uses
            // ListSelectDialog. Both send the same reply.
            if (dataBean.getDialogType() == 1) {
                new SelectDialog<SelectDataBean.DatasBean>(webContainer.getCurrentActivity(), dataBean.getTitle(), dataBean.getDatas()) {
                    @Override
                    protected String getItemText(SelectDataBean.DatasBean item) {
                        return item.getName();
                    }

                    @Override
                    protected void onItemSelected(SelectDataBean.DatasBean item, int index) {
                        // The reply copies type from the request and adds the chosen item's id and
                        // name. A JSONException only leaves keys out; the object is still sent to
                        // onSelect.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("type", dataBean.getType());
                            jsonObject.put("id", item.getId());
                            jsonObject.put("name", item.getName());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        webContainer.callJsOnUi("onSelect", jsonObject.toString());
                    }
                }.show();
            } else {
                new ListSelectDialog(webContainer.getCurrentActivity(), dataBean.getTitle(), dataBean.getDatas()) {

                    @Override
                    protected void onItemSelected(Object item) {
                        // ListSelectDialog works with plain Objects, so items are cast back to
                        // SelectDataBean.DatasBean. The list passed in holds only that type.
                        onDatasBeanSelected((SelectDataBean.DatasBean) item);
                    }

                    @Override
                    protected String toLabel(Object item) {
                        return getDatasBeanText((SelectDataBean.DatasBean) item);
                    }

                    protected String getDatasBeanText(SelectDataBean.DatasBean item) {
                        return item.getName();
                    }

                    protected void onDatasBeanSelected(SelectDataBean.DatasBean item) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("type", dataBean.getType());
                            jsonObject.put("id", item.getId());
                            jsonObject.put("name", item.getName());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        webContainer.callJsOnUi("onSelect", jsonObject.toString());
                    }
                }.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 选择框
     *
     * @param data
     */
    @JavascriptInterface
    public void selectDataDialog(String data) {
        // Builds a cascading picker from the JSON and forwards the dialog's chosen value to the
        // page.
        Logger.e("demo", "selectDataDialog=" + data);
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        try {
            SelectDataBean dataBean = new Gson().fromJson(data, new TypeToken<SelectDataBean>() {
            }.getType());
            // For type 1 with non-empty levelDatas, the first level becomes the top list and
            // deeper levels are hung beneath it. This replaces any datas sent in the JSON.
            // Otherwise datas is shown as sent.
            if (dataBean.getType() == 1 && dataBean.getLevelDatas() != null && dataBean.getLevelDatas().size() > 0) {
                List<SelectDataBean.DatasBean> datas = (List<SelectDataBean.DatasBean>) dataBean.getLevelDatas().get(0);
                linkLevelDatas(datas, 1, dataBean.getLevelDatas());
                dataBean.setDatas(datas);
            }
            new SelectDataDialog(webContainer.getCurrentActivity(), dataBean.getTitle(), dataBean.getDatas()) {
                @Override
                protected void onSelected(String data) {
                    // The dialog's result string is passed on unchanged to onSelectData.
                    webContainer.callJsOnUi("onSelectData", data);
                }
            }.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 递归连接datas
     *
     * @param dds
     * @param level
     * @param levels
     */
    private void linkLevelDatas(List<SelectDataBean.DatasBean> dds, int level, List<List<SelectDataBean.DatasBean>> levels) {
        // Each item at one level gets the whole next-level list as its children, then the method
        // recurses until level reaches levels.size(). Starting at level 1 means levels.get(0) is
        // the caller's root list. Items share the same list object: for levels [A, B, C], every A
        // item points at B and every B item at C. Because B is walked once per A item, the
        // children of each B item are set to the same C again and again.
        if (level < levels.size()) {
            for (SelectDataBean.DatasBean datasBean : dds) {
                datasBean.setDatas(levels.get(level));
                linkLevelDatas(datasBean.getDatas(), level + 1, levels);
            }
        }
    }

    /**
     * @param data
     */
    @JavascriptInterface
    public void selectTimeDialog(String data) {
        Logger.e("demo", "selectTimeDialog=" + data);
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // type and timeType default to 0 when absent, and DateTimeWheelDialog decides what
            // they mean. The picked time goes to onSelectTime.
            new DateTimeWheelDialog(webContainer.getCurrentActivity(), "选择时间", jsonObject.optInt("type"), jsonObject.optInt("timeType")) {
                @Override
                protected void onTimeSelected(String data) {
                    webContainer.callJsOnUi("onSelectTime", data);
                }
            }.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * @param data
     */
    @JavascriptInterface
    public void toCustomer(String data) {
        Logger.e("demo", "toCustomer=" + data);
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Passes the raw string to AppCommonUtils.openChat. Unlike sendNews, any exception here is
        // not caught.
        AppCommonUtils.openChat(webContainer.getCurrentActivity(), data);
    }

    /**
     * 进入到聊天页面
     *
     * @param data
     */
    @JavascriptInterface
    @SuppressLint("HandlerLeak")
    public void sendNews(final String data) {
        Logger.e("demo", "sendNews=" + data);
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        try {
            // Makes the same call as toCustomer, but exceptions from openChat are caught and
            // printed.
            AppCommonUtils.openChat(webContainer.getCurrentActivity(), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示加载对话框
     *
     * @param data
     */
    @JavascriptInterface
    public void showLoadDialog(String data) {
        Logger.e("demo", "showLoadDialog=" + data);
        // There is no click check on showing or hiding, so the page can toggle the loading dialog
        // as often as it needs.
        LoadingDialogs.showLoading(webContainer.getCurrentActivity(), data);
    }

    /**
     * 隐藏加载对话框
     */
    @JavascriptInterface
    public void hideLoadDialog() {
        Logger.e("demo", "hideLoadDialog");
        LoadingDialogs.dismissLoading();
    }

    /**
     * 跳转
     *
     * @param data 2.消息列表
     */
    @JavascriptInterface
    public void toHomeTwo(String data) {
        Logger.e("demo", "toHomeTwo=" + data);
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Only the value 2 opens the app's news activity; other values do nothing. The start goes
        // through the controller's startActivity2.
        if ("2".equals(data)) {
            Intent intent = new Intent(webContainer.getCurrentActivity(), SoltatroApp.getInstance().getNewsActivityClass());
            webContainer.startActivity2(intent);
        }
    }


    /**
     * Holds the last non-null fix from any getLocation call on this bridge. A later request reuses
     * it when it receives null or fails.
     */
    private AMapLocation lastLocation;

    /**
     * 获取定位
     */
    @JavascriptInterface
    public void getLocation() {
        Logger.e("demo", "getLocation=");
        // A new LocationHelper is created on every call and not kept. Its callbacks below are the
        // only path by which a result reaches the page.
        new LocationHelper(webContainer.getCurrentActivity()) {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    if (aMapLocation != null) {
                        lastLocation = aMapLocation;
                        jsonObject.put("latitude", aMapLocation.getLatitude());
                        jsonObject.put("longitude", aMapLocation.getLongitude());
                    } else {
                        // With no earlier fix, the fixed fallback values 28.0 and 139.0 are sent,
                        // so the page still receives a setLocation call.
                        jsonObject.put("latitude", lastLocation == null ? 28.0 : lastLocation.getLatitude());
                        jsonObject.put("longitude", lastLocation == null ? 139.0 : lastLocation.getLongitude());
                    }
                    webContainer.callJsOnUi("setLocation", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLocationFailed() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // A failure answers the same way as a null fix, so the page cannot tell a real
                    // position from a reused or fallback one.
                    jsonObject.put("latitude", lastLocation == null ? 28.0 : lastLocation.getLatitude());
                    jsonObject.put("longitude", lastLocation == null ? 139.0 : lastLocation.getLongitude());
                    webContainer.callJsOnUi("setLocation", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * 打开地图页面
     *
     * @param data
     */
    @JavascriptInterface
    public void toMapActivity(String data) {
        Logger.e("demo", "toMapActivity=" + data);
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            Intent intent = new Intent(webContainer.getCurrentActivity(), MapActivity.class);
            // optDouble returns NaN for a missing or non-numeric key, and that NaN goes into the
            // intent as it is.
            double aDouble = jsonObject.optDouble("latitude");
            intent.putExtra("latitude", aDouble);
            double aDouble1 = jsonObject.optDouble("longitude");
            intent.putExtra("longitude", aDouble1);
            String locDesc = jsonObject.optString("locDesc");
            intent.putExtra("locDesc", locDesc);
            webContainer.startActivity2(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 小区选择页面
     */
    @JavascriptInterface
    public void goSelectionOfResidentialAreas() {
        Logger.e("demo", "goSelectionOfResidentialAreas =");
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        Intent intent = new Intent(webContainer.getCurrentActivity(), SelectionVillageActivity.class);
        // Started for a result with request code 1021 through the controller. No reply is sent to
        // the page from this method.
        webContainer.startActivityForResult2(intent, 1021);
    }

    @JavascriptInterface
    public void goSelectionCity() {
        Logger.e("demo", "goSelectionCity =");
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        Bundle bundle = new Bundle();
        // Uses the same request code 1021 as goSelectionOfResidentialAreas and adds type 1 in the
        // extras, so results from both screens arrive under one code.
        bundle.putInt("type", 1);
        Intent intent = new Intent(webContainer.getCurrentActivity(), SelectionCityActivity.class);
        intent.putExtras(bundle);
        webContainer.startActivityForResult2(intent, 1021);
    }


    /**
     * 选择地区
     */
    @JavascriptInterface
    public void selectLocation() {
        Logger.e("demo", "selectLocation =");
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Starts LocationActivity with the argument 1. Nothing is returned to the page here.
        LocationActivity.start(webContainer.getCurrentActivity(), 1);
    }


    /**
     * 重新加载上一个界面,并把当前界面销毁
     */
    @JavascriptInterface
    public void reloadPreviousCloseThis() {
        Logger.e("demo", "reloadPreviousCloseThis=");
        Intent intent = new Intent();
        // The data marker tells a PublicWebActivity that started this screen to run
        // initTitleAndUrl again in its onActivityResult. The result is set even when getActivity()
        // is null, but the screen only finishes when it is not.
        intent.putExtra("data", "reloadPreviousCloseThis");
        webContainer.getCurrentActivity().setResult(Activity.RESULT_OK, intent);
        if (webContainer.getActivity() != null) {
            webContainer.getActivity().finish();
        }
    }


    /**
     * 回退拦截
     */
    @JavascriptInterface
    public void isGoBack() {
        Logger.e("demo", "isGoBack=");
        // Once set, PublicWebActivity.onBackPressed calls the page's goBack function instead of
        // closing. Nothing in this class turns it off again.
        webContainer.setInterceptEnabled(true);
    }


    /**
     * 打开h5对话框
     *
     * @param data json: type, url
     */
    @JavascriptInterface
    public void openWebDialog(String data) {
        Logger.e("demo", "openWebDialog=" + data);
        // Passes 1000 to ClickUtil.isClickAllowed, unlike the other calls, which use the
        // no-argument form.
        if (!ClickUtil.isClickAllowed(1000)) {
            return;
        }
        try {
            final JSONObject jsonObject = new JSONObject(data);
            // Bridge methods run off the main thread, so the dialog is built through
            // runOnUiThread. The JSON is parsed first, so bad input never reaches the UI thread.
            webContainer.getCurrentActivity().runOnUiThread(() -> {
                showConfirmDialog(jsonObject);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开h5对话框
     *
     * @param jsonObject
     */
    private void showConfirmDialog(JSONObject jsonObject) {
        // url and type are read with opt methods, so missing keys become an empty string and 0.
        // Confirm forwards the dialog's string to appToH5Confirm; cancel calls appToH5Cancel with
        // no argument.
        new WebDialog(webContainer.getCurrentActivity(), jsonObject.optString("url"), jsonObject.optInt("type")) {
            @Override
            protected void onConfirm(String data) {
                webContainer.callJsOnUi("appToH5Confirm", data);
            }

            @Override
            protected void onCancel() {
                webContainer.callJsFunction("appToH5Cancel");
            }
        };
    }

    /**
     * 商品详情页面跳转
     *
     * @param data
     */

    @JavascriptInterface
    public void openGoodsDetails(String data) {
        Logger.e("demo", "openGoodsDetails=" + data);
        // Passes 3 when the app's channel type is 1 and 4 otherwise, with an empty last argument.
        // There is no click check.
        GoodsDetailsActivity.start(webContainer.getCurrentActivity(), data, SoltatroApp.getInstance().getChannelType() == 1 ? 3 : 4, "");
    }


    /**
     * 岗位详情页面跳转
     *
     * @param data
     */
    @JavascriptInterface
    public void openJobLocationDetails(String data) {
        Logger.e("demo", "openJobLocationDetails=" + data);
        HouseHomeActivity.start(webContainer.getCurrentActivity(), data);
    }


    /**
     * 统一工价项
     *
     * @param data
     */

    @JavascriptInterface
    public void toUniformWage(String data) {
        // Like openJobLocationDetails, this passes the raw string on unparsed and has no click
        // check.
        Logger.e("demo", "toUniformWage=" + data);
        QueryGoodsActivity.startByStore(webContainer.getCurrentActivity(), data);
    }
}
