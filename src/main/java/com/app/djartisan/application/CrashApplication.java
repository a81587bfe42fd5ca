/*
 * Application subclass that sets up startup services (the EventBus index, RKCrashHandler, logging
 * switched off, analytics and share configuration) and sends advert taps to screens or events by
 * their type code. It also runs two Handlers bound to the looper of the thread that builds the
 * application. The task Handler refetches the task list after a 300 ms debounce, then stores the
 * count and refreshes the badge. The flow Handler drives an offline queue of house-flow applies
 * loaded lazily from UiCache. Every change to the queue schedules a debounced save (what 1) and a
 * debounced upload pass (what 2). Each admitted apply uploads its images item by item, then
 * submits itself, retrying on failure.
 */
package com.app.djartisan.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.app.djartisan.EventBusIndex;
import com.app.djartisan.R;
import com.app.djartisan.cache.UiCache;
import com.app.djartisan.account.LoginHelper;
import com.app.djartisan.account.WebJsInterface;
import com.app.djartisan.ui.bonus.activity.MyBonusListActivity;
import com.app.djartisan.ui.grabSheet.activity.GrabSheetActivity;
import com.app.djartisan.ui.my.activity.HouseWorkerListActivity;
import com.app.djartisan.ui.my.activity.PersonalCenterActivity;
import com.app.djartisan.ui.thread.activity.AccessActivity;
import com.app.djartisan.ui.thread.activity.MainActivity;
import com.app.djartisan.ui.thread.activity.TaskRootActivity;
import com.app.djartisan.ui.thread.activity.WelcomeActivity;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.AdvertsBean;
import com.soltatro.library.bean.CheckTechnologyBean;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.HouseFlowApplyBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.TaskBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.config.ConfigInit;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.user.activity.LoginActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.web.WebViewController;
import com.soltatro.library.widget.DialogHelper;
import com.ruking.frame.library.base.RKAppManager;
import com.ruking.frame.library.base.RKCrashHandler;
import com.ruking.frame.library.utils.Logger;
import com.ruking.frame.library.view.ToastUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashApplication extends BaseApplication {
    /**
     * Latest task result from the task Handler; it is replaced only on a successful fetch and read
     * through initRtsKit.
     */
    private TaskBean task;

    /**
     * Casts the base class's shared instance, which onCreate sets to this object; getInstance
     * returns the same value.
     */
    public static CrashApplication initUikit() {
        return (CrashApplication) instance;
    }

    public static CrashApplication getInstance() {
        return (CrashApplication) instance;
    }

    public Map<String, GoodsProductBean> goodsProducts = new HashMap<>();

    /**
     * 任务
     */
    @SuppressLint("HandlerLeak")
    private Handler taskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ApiRequests.getTask(new BaseApiCallback<TaskBean>() {
                @Override
                public void onSuccess(@NonNull RequestBean<TaskBean> taskBeanRequestBean) {
                    task = taskBeanRequestBean.getResultObj();
                    UserBean userBean = AppCacheStore.getInstance().getUserBean();
                    // Stays 0 when no user or member is cached, and 0 is one of the types that
                    // forces the count to zero.
                    int workerType = 0;
                    if (userBean != null && userBean.getMember() != null)
                        workerType = userBean.getMember().getWorkerType();
                    // Only worker types other than 0, 3 and 5 get a non-zero count. For example,
                    // type 1 with 4 tasks stores 4, while type 3 with 4 tasks stores 0, as does an
                    // empty or null list.
                    if (workerType != 5 && workerType != 3 && workerType != 0 && task != null && task.getTaskList() != null && task.getTaskList().size() > 0)
                        AppCacheStore.getInstance().setTaskCount(task.getTaskList().size());
                    else
                        AppCacheStore.getInstance().setTaskCount(0);
                    // The badge is refreshed only while an activity is tracked, but the stored
                    // count is updated either way.
                    if (currentActivity != null)
                        BadgeUtil.updateBadge(currentActivity);
                    // Listeners are told after the count is stored, so they read the new value.
                    EventBus.getDefault().post(AppCommonUtils.createMessage(660020));
                }
                // A failed fetch leaves task and the stored count at their previous values.
                @Override
                public void onError(@NonNull String errMsg, int errCode) {
                }
            });
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate so that initUikit and getInstance return this subclass from
        // here on.
        instance = this;
        // Must run before any EventBus.getDefault() call, because installDefaultEventBus refuses
        // to replace a default bus that already exists.
        EventBus.builder().addIndex(new EventBusIndex()).installDefaultEventBus();
        RKCrashHandler.getInstance(this,BaseApplication.getInstance().getHomeActivityClass());
        Logger.setLogEnable(false);
        AppCacheStore.getInstance().setDebugMode(false);
        Logger.setLogEnableView(false);
        initThirdParty();
    }

    @Override
    public Class getHomeActivityClass() {
        return TaskRootActivity.class;
    }

    @Override
    public Class getLoginActivityClass() {
        return MainActivity.class;
    }

    /**
     * The UMENG_CHANNEL and UMENG_APPKEY values come from the manifest meta-data read with
     * GET_META_DATA.
     */
    private void initThirdParty() {
        ConfigInit.init("", "", "");
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            String umengKey = appInfo.metaData.getString("UMENG_APPKEY");
            UMConfigure.init(this, umengKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        UMConfigure.setLogEnabled(false);
        PlatformConfig.setWeixin(getAppName(), "");
        PlatformConfig.setQQZone("", "");
        AppCommonUtils.refreshPushTags();
    }

    @Override
    public Object buildJsBridge(WebViewController webViewController) {
        return new WebJsInterface(webViewController);
    }

    @Override
    public String getAppName() {
        return "";
    }

    @Override
    public void openAdvert(AdvertsBean bean) {
        if (currentActivity == null)
            return;
        switch (bean.getType()) {
            case 0:
                WebUrls.startWebActivity(currentActivity, bean.getData());
                break;
            case 1:
                ToastUtil.show(currentActivity, "请在业主端进行支付");
                break;
            case 2:
                // The dialog is shown only when the advert carries text; its title is the advert
                // name and it has a single confirm button.
                if (!TextUtils.isEmpty(bean.getText()))
                    DialogHelper.showMessageWithListener(currentActivity, bean.getName(), bean.getText(), currentActivity.getString(R.string.confirm), null);
                break;
            case 3:
                // Type 3 only redirects a logged-out user; a logged-in user gets no action.
                if (!LoginHelper.isLoggedIn()) {
                    LoginHelper.redirectToLogin(currentActivity);
                }
                break;
            case 4:
                GrabSheetActivity.start(currentActivity);
                break;
            case 5:
                // The event is posted before MainActivity is passed to finishAllActivity, so
                // listeners get it first.
                EventBus.getDefault().post(AppCommonUtils.createMessage(660036));
                if (RKAppManager.getAppManager().isActivity(MainActivity.class)) {
                    RKAppManager.getAppManager().finishAllActivity(MainActivity.class);
                }
                break;
        }
    }

    @Override
    public void initAppComponents() {
        try {
            if(!RKAppManager.getAppManager().isActivity(MainActivity.class) && !RKAppManager.getAppManager().isActivity(LoginActivity.class)
                    && !RKAppManager.getAppManager().isActivity(AccessActivity.class) && !RKAppManager.getAppManager().isActivity(WelcomeActivity.class))
                startActivity(new Intent(this, AccessActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openMainPage(Activity activity) {
        LoginHelper.redirectToLogin(activity);
    }

    /**
     * Debounce: cancels a pending fetch and schedules a new one 300 ms out. Five calls within 300
     * ms lead to one request, 300 ms after the last call.
     */
    public void buildUikitOptions() {
        taskHandler.removeMessages(1);
        taskHandler.sendEmptyMessageDelayed(1, 300);
    }

    /**
     * Returns the last task fetched, or null before the first success.
     */
    public TaskBean initRtsKit() {
        return task;
    }


    @Override
    public void handleAdvert(AdvertsBean selectedAdvert) {
        super.handleAdvert(selectedAdvert);
        if (currentActivity == null)
            return;
        switch (selectedAdvert.getType()) {
            case 1001:
                GrabSheetActivity.start(currentActivity);
                break;
            // These codes share the path of openAdvert type 5: post event 660036, then pass
            // MainActivity to finishAllActivity.
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 1006:
            case 1007:
            case 1008:
            case 1009:
            case 1010:
            case 1011:
            case 1012:
            case 1015:
                EventBus.getDefault().post(AppCommonUtils.createMessage(660036));
                if (RKAppManager.getAppManager().isActivity(MainActivity.class)) {
                    RKAppManager.getAppManager().finishAllActivity(MainActivity.class);
                }
                break;
            case 1013:
                MyBonusListActivity.start(currentActivity);
                break;
            case 1014:
                HouseWorkerListActivity.start(currentActivity);
                break;
            // Same as the group above, but posts event 660037.
            case 1016:
                EventBus.getDefault().post(AppCommonUtils.createMessage(660037));
                if (RKAppManager.getAppManager().isActivity(MainActivity.class)) {
                    RKAppManager.getAppManager().finishAllActivity(MainActivity.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showWorkerFeatureTip(Activity activity) {
        activity.startActivity(new Intent(activity, PersonalCenterActivity.class));
    }

    // ----- house flow applies waiting for upload

    private List<HouseFlowApplyBean> flowApplies;

    /**
     * Loads the queue if needed and schedules an upload pass in one second, without saving.
     */
    public void scheduleFlowUpdate() {
        if (flowApplies == null) {
            flowApplies = UiCache.getInstance().getHouseFlowApplyList();
        }

        flowHandler.removeMessages(2);
        flowHandler.sendEmptyMessageDelayed(2, 1000);
    }

    /**
     * Lazily fills the queue from UiCache. The getter returns an empty list on a missing or
     * unreadable entry, so the queue is non-null after this call.
     */
    private void ensureFlowsLoaded() {
        if (flowApplies == null) {
            flowApplies = UiCache.getInstance().getHouseFlowApplyList();
        }
    }

    /**
     * Adds or replaces an apply, matched by houseFlowId. The new bean always goes to the end of
     * the queue, then a save and an upload pass are both scheduled.
     */
    public void addHouseFlowApply(HouseFlowApplyBean houseFlowApplyBean) {
        this.ensureFlowsLoaded();
        HouseFlowApplyBean oldHouseFlowApply = null;
        // Stops at the first match, so at most one earlier entry with this id is removed.
        for (HouseFlowApplyBean bean : flowApplies) {
            if (houseFlowApplyBean.getHouseFlowId().equals(bean.getHouseFlowId())) {
                oldHouseFlowApply = bean;
                break;
            }
        }
        if (oldHouseFlowApply != null)
            flowApplies.remove(oldHouseFlowApply);
        flowApplies.add(houseFlowApplyBean);
        // Both timers restart at one second, so rapid edits merge into a single save and a single
        // pass.
        flowHandler.removeMessages(1);
        flowHandler.sendEmptyMessageDelayed(1, 1000);
        flowHandler.removeMessages(2);
        flowHandler.sendEmptyMessageDelayed(2, 1000);
    }

    /**
     * Besides answering the query, this schedules an upload pass on both paths, so any check also
     * restarts the one-second timer.
     */
    public boolean hasHouseFlowApply(String houseFlowId) {
        this.ensureFlowsLoaded();
        for (HouseFlowApplyBean bean : flowApplies) {
            if (houseFlowId.equals(bean.getHouseFlowId())) {
                flowHandler.removeMessages(2);
                flowHandler.sendEmptyMessageDelayed(2, 1000);
                return true;
            }
        }
        flowHandler.removeMessages(2);
        flowHandler.sendEmptyMessageDelayed(2, 1000);
        return false;
    }

    /**
     * Removes the first queued apply whose houseFlowId matches, then schedules a save and an
     * upload pass; nothing happens to the queue when no id matches.
     */
    public void removeHouseFlowApply(HouseFlowApplyBean houseFlowApplyBean) {
        this.ensureFlowsLoaded();
        HouseFlowApplyBean oldHouseFlowApply = null;
        for (HouseFlowApplyBean bean : flowApplies) {
            if (houseFlowApplyBean.getHouseFlowId().equals(bean.getHouseFlowId())) {
                oldHouseFlowApply = bean;
                break;
            }
        }
        if (oldHouseFlowApply != null)
            flowApplies.remove(oldHouseFlowApply);
        flowHandler.removeMessages(1);
        flowHandler.sendEmptyMessageDelayed(1, 1000);
        flowHandler.removeMessages(2);
        flowHandler.sendEmptyMessageDelayed(2, 1000);
    }

    /**
     * Applies whose upload chain is in progress, keyed by houseFlowId. This prevents a second
     * chain for the same id and bounds how many run at once.
     */
    private Map<String, HouseFlowApplyBean> pendingFlows = new HashMap<>();

    // what == 1 persists the queue, anything else starts pending uploads
    @SuppressLint("HandlerLeak")
    private Handler flowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A save is skipped while the queue is not loaded. An empty queue is saved as null,
            // which UiCache stores as an empty string.
            if (msg.what == 1) {
                if (flowApplies != null) {
                    if (flowApplies.size() > 0) {
                        // Saves a snapshot copy, so later changes to the live list do not affect
                        // the list handed to the cache.
                        List<HouseFlowApplyBean> newFlowApplies = new ArrayList<>(flowApplies);
                        UiCache.getInstance().saveHouseFlowApplyList(newFlowApplies);
                    } else
                        UiCache.getInstance().saveHouseFlowApplyList(null);
                }
            } else {
                submitPendingFlows();
            }
        }
    };

    /**
     * Starts an upload chain for each queued apply not already pending, in queue order. Admission
     * stops once the map holds more than five entries. The remaining applies wait for a later
     * pass, which each successful submission schedules.
     */
    private void submitPendingFlows() {
        if (pendingFlows == null) {
            pendingFlows = new HashMap<>();
        }
        if (pendingFlows.size() > 5)
            return;
        if (flowApplies != null) {
            for (HouseFlowApplyBean flowApply : flowApplies) {
                if (pendingFlows.size() > 5) {
                    return;
                }
                // An apply already in progress is skipped instead of restarted; its chain removes
                // it from the map when it succeeds or gives up.
                if (pendingFlows.containsKey(flowApply.getHouseFlowId())) {
                    continue;
                }
                pendingFlows.put(flowApply.getHouseFlowId(), flowApply);
                uploadTechnologyImages(flowApply, 0, 0);
            }
        }
    }

    /**
     * Walks the apply's technology items from index onward, uploading each item's local image
     * files. It recurses to the next item and calls submitFlowApply after the last one. reTry
     * counts retries for the current item only and resets to 0 for the next.
     */
    private void uploadTechnologyImages(HouseFlowApplyBean flowApply, int index, int reTry) {
        if (flowApplies == null || flowApply == null)
            return;

        // An apply with no items, or a call past the last index, goes straight to submission.
        if (index >= flowApply.getListMap().size()) {
            submitFlowApply(flowApply, 0);
            return;
        }
        // An item that already has imageUrl was uploaded before, for example in a run that failed
        // later, so it is skipped.
        if (!TextUtils.isEmpty(flowApply.getListMap().get(index).getImageUrl())) {
            if ((index + 1) < flowApply.getListMap().size())
                uploadTechnologyImages(flowApply, index + 1, 0);
            else
                submitFlowApply(flowApply, 0);
            return;
        }
        // Every path listed in getImageUrls is sent in one upload call.
        List<File> files = new ArrayList<>();
        for (String imageUrl : flowApply.getListMap().get(index).getImageUrls()) {
            files.add(new File(imageUrl));
        }
        UserApi.uploadFiles(files, new BaseApiCallback<List<UpdataFileBean>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> listRequestBean) {
                // The returned addresses are joined with commas in response order, so two files
                // returning a and b give "a,b".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < listRequestBean.getResultObj().size(); i++) {
                    sb.append(listRequestBean.getResultObj().get(i).getAddress());
                    if (i != listRequestBean.getResultObj().size() - 1) {
                        sb.append(",");
                    }
                }
                // This changes the bean held in the queue, so the next save keeps the uploaded URL
                // and a later run skips this item.
                flowApply.getListMap().get(index).setImageUrl(sb.toString());
                if ((index + 1) < flowApply.getListMap().size())
                    uploadTechnologyImages(flowApply, index + 1, 0);
                else
                    submitFlowApply(flowApply, 0);

            }

            @Override
            @SuppressLint("HandlerLeak")
            public void onError(@NonNull String errorMsg, int errorCode) {
                // Codes 1001 and -19999 fail at once. Other errors retry the same item every 10 s
                // while reTry is below 10: reTry 0 through 9 each schedule one more try, and a
                // failure at reTry 10 gives up, for 11 attempts in all.
                if (errorCode != 1001 &&
                        errorCode != -19999 && reTry < 10) {
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            uploadTechnologyImages(flowApply, index, reTry + 1);
                        }
                    }.sendEmptyMessageDelayed(1, 10000);
                } else {
                    // After giving up, the error is kept on the bean and saved with the queue. The
                    // apply stays queued, and its id leaves the pending map so a later pass can
                    // start it again.
                    flowApply.setMsg(errorMsg);
                    if (flowApplies != null) {
                        flowHandler.removeMessages(1);
                        flowHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    if (pendingFlows != null) {
                        // Listeners receive the failed bean with event 660054.
                        pendingFlows.remove(flowApply.getHouseFlowId());
                    }
                    EventBus.getDefault().post(AppCommonUtils.createMessage(660054, flowApply));
                }
            }
        });
    }

    /**
     * Submits the apply once its images are uploaded. It uses the same retry rule as the image
     * upload, tracked by its own reTry that starts at 0.
     */
    private void submitFlowApply(HouseFlowApplyBean flowApply, int reTry) {
        if (flowApplies == null || flowApply == null)
            return;

        // ----- merge technology items
        List<CheckTechnologyBean> technologyBeans = new ArrayList<>(flowApply.getListMap());
        // The request carries the image-bearing items first, followed by any extra technology
        // beans.
        if (flowApply.getTechnologyBeans() != null) {
            technologyBeans.addAll(flowApply.getTechnologyBeans());
        }

        // ----- submit apply
        HouseApi.submitApply(flowApply.getApplyType(), flowApply.getHouseFlowId(),
                flowApply.getApplyDec(), technologyBeans,
                flowApply.getLocation() == null ? null : flowApply.getLocation().getLatitude() + "",
                flowApply.getLocation() == null ? null : flowApply.getLocation().getLongitude() + "",
                flowApply.getReturnableMaterial(), flowApply.getProductBeans(), new BaseApiCallback<Object>() {

                    @Override
                    public void onSuccess(@NonNull RequestBean<Object> objectRequestBean) {
                        try {
                            // Apply types 0, 1, 2, 4 and 5 each pass their own text to
                            // requestStoragePermission; other types pass nothing.
                            switch (flowApply.getApplyType()) {
                                case 0:
                                    BaseApplication.getInstance().requestStoragePermission("工作辛苦啦！您的好手艺业主会看得到的，回家路上请注意安全。");
                                    break;
                                case 1:
                                    BaseApplication.getInstance().requestStoragePermission("辛苦啦！恭喜施工告一段落，收尾也要同样认真哦！");
                                    break;
                                case 2:
                                    BaseApplication.getInstance().requestStoragePermission("辛苦啦！恭喜又完成了一单，接单使人快乐，去看看有没有新单吧！");
                                    break;
                                case 4:
                                    BaseApplication.getInstance().requestStoragePermission("");
                                    break;
                                case 5:
                                    BaseApplication.getInstance().requestStoragePermission("工作辛苦啦！您的责任心业主会看得到的，回家路上请注意安全。");
                                    break;
                            }

                            // Success clears the apply from both the pending map and the queue,
                            // then saves the shorter queue.
                            if (pendingFlows != null)
                                pendingFlows.remove(flowApply.getHouseFlowId());
                            if (flowApplies != null) {
                                flowApplies.remove(flowApply);
                                flowHandler.removeMessages(1);
                                flowHandler.sendEmptyMessageDelayed(1, 1000);
                            }
                            // A new pass starts so applies held back by the pending cap can begin.
                            flowHandler.removeMessages(2);
                            flowHandler.sendEmptyMessageDelayed(2, 1000);

                            // Refetches tasks, since a submitted apply may change the task list.
                            CrashApplication.initUikit().buildUikitOptions();

                            ToastUtil.show(CrashApplication.initUikit(), objectRequestBean.getResultMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    @SuppressLint("HandlerLeak")
                    public void onError(@NonNull String errorMsg, int errorCode) {
                        // Codes 1001 and -19999 fail without retry. Other errors resubmit the
                        // whole apply every 10 s, at most 10 times.
                        if (errorCode != 1001 &&
                                errorCode != -19999 && reTry < 10) {
                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    submitFlowApply(flowApply, reTry + 1);
                                }
                            }.sendEmptyMessageDelayed(1, 10000);
                        } else {
                            flowApply.setMsg(errorMsg);
                            if (flowApplies != null) {
                                flowHandler.removeMessages(1);
                                flowHandler.sendEmptyMessageDelayed(1, 1000);
                            }
                            if (pendingFlows != null) {
                                pendingFlows.remove(flowApply.getHouseFlowId());
                            }
                            EventBus.getDefault().post(AppCommonUtils.createMessage(660054, flowApply));
                        }
                    }

                });

    }

    /**
     * The next queue access reloads the list from UiCache. The current in-memory list is dropped
     * without a save.
     */
    public void resetFlowCache() {
        flowApplies = null;
    }
}
