/*
 * Serves as the process-wide Application base that sets up push, analytics, instant messaging and
 * WebView data directories, and exposes shared app-level helpers to every screen. onCreate
 * initialises push (JPush) and analytics (Umeng) in every process and the NetEase IM client, but
 * runs the IM UI kit, notification and audio/video setup only in the main process. A lifecycle
 * callback records the last resumed activity in currentActivity. Location, advert, permission and
 * tip helpers use that activity as their UI host. Subclasses supply the app-specific pieces: the
 * JS bridge, the main, login and home screens, advert opening and the app name.
 */
package com.soltatro.library.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;
import android.view.View;
import android.webkit.WebView;

import com.amap.api.location.AMapLocation;
import com.soltatro.library.R;
import com.soltatro.library.file.FileSaver;
import com.soltatro.library.bean.AdvertsBean;
import com.soltatro.library.bean.CityBean;
import com.soltatro.library.bean.QualityAssuranceBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.ServiceTypeBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.jpush.JPushBean;
import com.soltatro.library.jpush.JPushManager;
import com.soltatro.library.jpush.JPushNotifier;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.ui.house.activity.HouseHomeActivity;
import com.soltatro.library.ui.news.activity.MessageActivity;
import com.soltatro.library.ui.news.activity.NewsActivity;
import com.soltatro.library.ui.thread.activity.UnreadMessageBase;
import com.soltatro.library.ui.user.activity.PutForwardDetailsActivity;
import com.soltatro.library.ui.user.activity.WorkerHomeActivity;
import com.soltatro.library.uikit.business.user.info.cache.UserInfoCache;
import com.soltatro.library.uikit.api.ChatStarter;
import com.soltatro.library.uikit.helper.AudioHelper;
import com.soltatro.library.uikit.helper.ContactHandler;
import com.soltatro.library.uikit.helper.MessageSender;
import com.soltatro.library.uikit.helper.MixPushHandler;
import com.soltatro.library.uikit.helper.NotificationHelper;
import com.soltatro.library.uikit.helper.SessionHandler;
import com.soltatro.library.uikit.helper.UikitHelper;
import com.soltatro.library.uikit.helper.UikitInitializer;
import com.soltatro.library.uikit.options.UikitOptions;
import com.soltatro.library.uikit.rtskit.RtsKit;
import com.soltatro.library.uikit.rtskit.api.callback.RtsCallback;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.LocationHelper;
import com.soltatro.library.web.PublicWebActivity;
import com.soltatro.library.web.WebViewController;
import com.soltatro.library.widget.DialogHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.ruking.frame.library.view.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public abstract class SoltatroApp extends MultiDexApplication {
    @SuppressLint("StaticFieldLeak")
    protected static SoltatroApp instance;
    /**
     * Set in onActivityResumed to the most recently resumed activity. The lifecycle callbacks
     * never reset it, so it can still point at a paused or destroyed activity.
     */
    protected Activity currentActivity;

    /**
     * Created lazily, and only once storage permission has been granted in
     * requestStoragePermission. It is released in onTerminate.
     */
    private FileSaver storage;

    public static SoltatroApp getInstance() {
        return instance;
    }

    /**
     * These abstract hooks let each concrete app plug in its own JS bridge, navigation targets,
     * advert handling and name, while this class keeps the shared wiring.
     */
    public abstract Object buildJsBridge(WebViewController controller);

    public abstract void openMainPage(Activity activity);

    public abstract void openAdvert(AdvertsBean advertsBean);

    public abstract String getAppName();

    public abstract Class getLoginActivityClass();

    public abstract Class getHomeActivityClass();

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    /**
     * 根据包名区分当前应用
     */
    public int getChannelType() {
        // The value is chosen purely by exact package-name match: one package maps to 1, a second
        // to 3, and any other package, including an unrecognised one, falls to 2.
        // requestStoragePermission uses 1 to skip the download entirely.
        int result;
        switch (getPackageName()) {
            case "com.weixin.fengjiangit.dangjiaapp":
                result = 1;
                break;
            case "com.dangjiaglobal.sale":
                result = 3;
                break;
            default:
                result = 2;
        }
        return result;
    }

    public List<UnreadMessageBase.MessageListener> getListeners() {
        // Returns the live list rather than a copy, so callers that modify it change the
        // registered set directly.
        return listeners;
    }

    private List<UnreadMessageBase.MessageListener> listeners = new ArrayList<>();

    public void addListener(UnreadMessageBase.MessageListener listener) {
        // Duplicates are ignored, so each listener appears at most once however many times it is
        // added.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(UnreadMessageBase.MessageListener listener) {
        // Removing a listener that was never added is a silent no-op.
        if (!listeners.contains(listener)) {
            return;
        }
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public abstract void initAppComponents();

    public void locateCity(Activity mContext) {
        try {
            // The anonymous LocationHelper subclass receives the location result through these
            // callbacks. Any exception thrown while constructing it is caught and only printed.
            new LocationHelper(mContext) {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (location == null) {
                        return;
                    }
                    CityBean cityBean = AppCacheStore.getInstance().getCityBean();
                    // A dialog is considered only when no city is cached, or when the located city
                    // name does not contain the cached name. For example, a location of "Shanghai
                    // City" with "Shanghai" cached passes the contains check and nothing is shown.
                    if (cityBean == null || !location.getCity().contains(cityBean.getName())) {
                        // The city list is fetched from the server once and kept in cityList for
                        // later calls. If the request fails, onError does nothing, so no dialog
                        // appears and the next location fix will try the fetch again.
                        if (cityList == null) {
                            ApiRequests.getCityList(new BaseApiCallback<List<CityBean>>() {
                                @Override
                                public void onSuccess(RequestBean<List<CityBean>> bean) {
                                    cityList = bean.getResultObj();
                                    showCityChangeDialog(location, cityBean);
                                }

                                @Override
                                public void onError(@NonNull String message, int type) {

                                }
                            });
                        } else {
                            showCityChangeDialog(location, cityBean);
                        }
                    }
                }

                @Override
                public void onLocationFailed() {

                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached server list of selectable cities. It stays null until the first successful
     * getCityList response, and showCityChangeDialog iterates it, so that method must only run
     * after the list has loaded.
     */
    private List<CityBean> cityList;

    protected void showCityChangeDialog(AMapLocation location, CityBean cityBean) {
        CityBean newCityBean = null;
        // Picks the first city whose name is a substring of the located city name, so the order of
        // the server list decides the match when several names fit.
        for (CityBean bean : cityList) {
            if (location.getCity().contains(bean.getName())) {
                newCityBean = bean;
                break;
            }
        }
        // When no listed city matches the location, no dialog is shown. The dialog title is the
        // located city, and its message states the currently selected city or that none is
        // selected.
        if (newCityBean != null) {
            CityBean selectedCity = newCityBean;
            DialogHelper.showTwoButtonMessageCancelable(currentActivity, "" + location.getCity() + "",
                    cityBean == null ? "当前未选择城市" : "当前选择城市为:" + cityBean.getName(),
                    currentActivity.getString(R.string.cancel), null, "", view -> {
                        selectCity(selectedCity, view);
                    }, false);
        }
    }

    /**
     * Persists the chosen city, re-syncs push tags so pushes follow the new city, then broadcasts
     * event 660019 on EventBus for screens that react to a city change.
     */
    private static void selectCity(CityBean newCityBean, View view) {
        AppCacheStore.getInstance().setCityBean(newCityBean);
        AppCommonUtils.refreshPushTags();
        EventBus.getDefault().post(AppCommonUtils.createMessage(660019));
    }

    private static void openMessageActivity(Context context, JPushBean jPushBean) {
        Intent intent = new Intent(context, MessageActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the context may not be an activity.
        // FLAG_ACTIVITY_CLEAR_TOP clears anything above an existing MessageActivity in the task
        // rather than stacking another copy.
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // From Android P, WebView cannot share a data directory between processes of one app. Each
        // non-main process therefore gets a suffix named after its process, and this must happen
        // before any WebView is used in that process.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        /* ------------ 高版本 API 适配 ------------ */
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        /* ------------ Push 配置 ------------ */
        JPushManager.init(this);
        // Tapping a push notification routes through openMessageActivity, which opens
        // MessageActivity.
        JPushNotifier.setListener(SoltatroApp::openMessageActivity);
        /* ------------ Umeng 统计配置 ------------ */

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Runs on every activity creation, turning off automatic activity-duration
                // tracking and setting the normal scenario type.
                MobclickAgent.openActivityDurationTrack(false);
                MobclickAgent.setScenarioType(activity, MobclickAgent.EScenarioType.E_UM_NORMAL);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                MobclickAgent.onResume(activity);
                // The page name is the package name, so every activity reports under the same page
                // name.
                MobclickAgent.onPageStart(activity.getPackageName());
                // This is the only place currentActivity is updated automatically, which keeps it
                // pointing at the foreground screen.
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                MobclickAgent.onPause(activity);
                MobclickAgent.onPageEnd(activity.getPackageName());
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        /* ------------ IM配置 ------------ */
        instance = this;
        // The IM client is initialised in every process with any cached login info. Everything
        // inside the main-process check must not run in secondary processes such as the push
        // service.
        NIMClient.init(this, getLoginInfo(), UikitHelper.buildSdkOptions(this));
        if (NIMUtil.isMainProcess(this)) {
            // 注册自定义推送消息处理
            NIMPushClient.registerMixPushMessageHandler(new MixPushHandler());
            // 以下逻辑只在主进程初始化时执行
            UserInfoCache.init(this);
            UserInfoCache.load();
            initUikit();
            // 初始化消息提醒
            NIMClient.toggleNotification(true);
            NotificationHelper.get().setEnabled(true);
            // 初始化音视频模块
            initRtsKit();
        }
    }

    /**
     * Finds this process's name by matching its pid among the running app processes. Returns null
     * for a null context or when no entry matches.
     */
    public String getProcessName(Context cxt) {
        if (cxt == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == android.os.Process.myPid()) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * IM 登录信息
     */
    public LoginInfo getLoginInfo() {
        // Taken from the cached user, so IM auto-login in onCreate works only if a user was stored
        // in a previous session.
        return AppCacheStore.getInstance().getUserBeanLoginInfo();
    }

    /**
     * 初始化UI kit 传入自定义参数
     */
    private void initUikit() {
        // 初始化，需要传入UikitOptions
        ChatStarter.init(this, buildUikitOptions());
        MessageSender.init();
        AudioHelper.init();  // 初始化音频播放类
        ChatStarter.addHandler(new SessionHandler());
        ChatStarter.addHandler(new ContactHandler());
    }

    private UikitOptions buildUikitOptions() {
        UikitOptions options = new UikitOptions();

        // 设置app图片/音频/日志等缓存目录
        options.storagePath = UikitHelper.getStoragePath(this) + "/app";

        return options;
    }

    /**
     * 注册音视频kit
     */
    private void initRtsKit() {
        // When the audio/video kit raises its event, the callback clears the stored user data.
        RtsKit.setCallback(new RtsCallback() {
            @Override
            public void onRtsEvent(Context context) {
                AppCommonUtils.clearUserData();
            }
        });
        UikitInitializer.init();
    }

    /**
     * App共用
     */
    public boolean isFeatureEnabled(Activity context, String feature) {
        // Returns true for every activity and feature name, so callers never take a disabled path
        // unless a subclass overrides this.
        return true;
    }

    @SuppressLint("CheckResult")
    public void requestStoragePermission(String url) {
        try {
            // Exits early for channel type 1, and when the cached speak-on flag is off, before any
            // permission prompt is shown.
            if (SoltatroApp.getInstance().getChannelType() == 1) {
                return;
            }
            if (!AppCacheStore.getInstance().isSpeakOn()) {
                return;
            }
            // The permission prompt is hosted by currentActivity. Only a granted result saves the
            // URL, and a denial does nothing.
            new RxPermissions(currentActivity)
                    .request("android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe((Boolean permission) -> {
                        if (permission) {
                            if (storage == null) {
                                storage = new FileSaver(this);
                            }
                            storage.save(url);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTerminate() {
        if (storage != null) {
            storage.release();
        }
        super.onTerminate();
    }

    @Override
    public void startActivity(Intent intent) {
        // A null intent is passed through unchanged. Otherwise NEW_TASK is added, because starting
        // an activity from the Application context requires it.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        super.startActivity(intent);
    }

    public String getMemberId() {
        UserBean user = AppCacheStore.getInstance().getUserBean();
        // Returns an empty string rather than null when no user is cached.
        return user != null ? user.getMemberId() : "";
    }

    /**
     * 处理广告点击逻辑
     */
    public void handleAdvert(AdvertsBean advertsBean) {
        // With no host activity, adverts are ignored.
        if (currentActivity == null) {
            return;
        }
        // Types 0 and 1 open the data as a web page. Type 4 opens the main page only when no user
        // is logged in. Types 2010 to 2012 open the withdrawal-detail, house-home and worker-home
        // screens, each with the data as its id. Any other type does nothing.
        switch (advertsBean.getType()) {
            case 0:
            case 1:
                WebUrls.startWebActivity(
                        currentActivity,
                        advertsBean.getData());
                break;
            case 4:
                if (AppCacheStore.getInstance().getUserBean() == null) {
                    getInstance().openMainPage(currentActivity);
                }
                break;
            case 2010:
                Intent intent = new Intent(currentActivity, PutForwardDetailsActivity.class);
                intent.putExtra("workerDetailId", advertsBean.getData());
                currentActivity.startActivity(intent);
                break;
            case 2011:
                HouseHomeActivity.start(currentActivity, advertsBean.getData());
                break;
            case 2012:
                WorkerHomeActivity.start(currentActivity, "", advertsBean.getData());
                break;
        }

    }

    public Class getNewsActivityClass() {
        return NewsActivity.class;
    }

    public Class getWebActivityClass() {
        return PublicWebActivity.class;
    }

    /**
     * Each tip method ignores its extra arguments and only shows a toast saying the feature must
     * be used in another app. Subclasses can override a method to provide the real feature.
     */
    public void showOwnerFeatureTip(Activity mContext) {
        ToastUtil.show(mContext, "此功能需前往示例装修APP体验");
    }

    public void showHistoryRecordTip(Activity mContext, QualityAssuranceBean.HistoryRecord record) {
        ToastUtil.show(mContext, "此功能需前往示例装修APP体验");
    }

    public void showWorkerFeatureTip(Activity mContext) {
        // This tip points to the worker app. The others in this group point to the decoration app.
        ToastUtil.show(mContext, "此功能需前往示例工匠APP体验");
    }

    public void showServiceTypeTip(Activity mContext, ServiceTypeBean typeBean) {
        ToastUtil.show(mContext, "此功能需前往示例装修APP体验");
    }

    public void showOwnerOnlyTip(Activity mContext) {
        ToastUtil.show(mContext, "此功能需前往示例装修APP体验");
    }

    public void showCurrentFeatureTip() {
        // Uses currentActivity as the toast context instead of a parameter.
        ToastUtil.show(currentActivity, "此功能需前往示例装修APP体验");
    }

    public void showFeatureTipTwoArgs(Activity mContext, String cityId, String extra) {
        ToastUtil.show(mContext, "此功能需前往示例装修APP体验");
    }

    public void showFeatureTipWithArgs(Activity mContext, String cityId, String memberId, String nowWorkerType) {
        ToastUtil.show(mContext, "此功能需前往示例装修APP体验");
    }

    public void showFeatureTipByName(Activity mContext, String featureName) {
        ToastUtil.show(mContext, "此功能需前往示例装修APP体验");
    }

    public void showQualityAssuranceTip(Activity mContext, QualityAssuranceBean qualityAssuranceBean) {
        ToastUtil.show(mContext, "此功能需前往示例装修APP体验");
    }

    public void showWorkerFeatureTipWithArgs(Activity mContext, String cityId, String memberId, String nowWorkerType) {
        ToastUtil.show(mContext, "此功能需前往示例装修APP体验");
    }
}
