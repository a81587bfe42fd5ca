/*
 * Shows an image chosen by the UMENG_CHANNEL meta-data, then after a two-second delay runs a chain
 * of asynchronous steps and leaves. checkLocation makes sure a city is cached, locating one and
 * matching it against the server's city list if needed. loadUserInfo refreshes the logged-in user,
 * loadAdverts may show an advert screen, and checkPermissionsAndGo may ask for location
 * permissions before goToNextPage opens the next screen and finishes. Each step's success and
 * error callbacks both move on to the next step.
 */
package com.app.djartisan.ui.thread.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.app.djartisan.R;
import com.app.djartisan.account.LoginHelper;
import com.app.djartisan.application.CrashApplication;
import com.soltatro.library.bean.AdvertsBean;
import com.soltatro.library.bean.CityBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.net.api.service.ApiRequests;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.AppConstants;
import com.soltatro.library.util.LocationHelper;
import com.soltatro.library.ui.thread.activity.ConvenientActivity;
import com.soltatro.library.ui.thread.activity.PermissionsActivity;
import com.ruking.frame.library.base.RKTransitionMode;
import com.ruking.frame.library.utils.Logger;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccessActivity extends BaseThreadActivity {

    @BindView(R.id.img)
    ImageView mImg;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        private void onClick(View view) {
            checkLocation();
        }

        @Override
        @SuppressLint("CheckResult")
        public void handleMessage(Message msg) {
            checkLocation();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access);
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            // If the channel value is missing, the switch throws, the catch absorbs it, and the
            // layout's own image stays.
            String channel = info.metaData.getString("UMENG_CHANNEL");
            Logger.e("demo", channel);
            switch (channel) {
                case "xiaomi":
                    mImg.setImageResource(R.mipmap.xiaomilianhe);
                    break;
                case "s360":
                    mImg.setImageResource(R.mipmap.lianheshoufa360);
                    break;
                case "yingyongbao":
                    mImg.setImageResource(R.mipmap.yingyongbao02);
                    break;
                default:
                    mImg.setImageBitmap(null);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(throwable -> onRxError(throwable));
        // Clearing pending messages first makes sure only one delayed start is queued.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 2000);
    }

    /**
     * Ignores the reported error.
     */
    private static void onRxError(Throwable throwable) throws Exception {

    }

    @Override
    protected boolean isSlidrEnabled() {
        return false;
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    /**
     * 检查地址信息
     */
    public void checkLocation() {
        // With no cached city the device is located first; otherwise the chain goes straight to
        // the user step.
        if (AppCacheStore.getInstance().getCityBean() == null) {
            // Both callbacks lead to selectCityByLocation; a failure passes null, so only the
            // fallback city can be chosen.
            new LocationHelper(activity) {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    selectCityByLocation(location);
                }

                @Override
                public void onLocationFailed() {
                    selectCityByLocation(null);
                }
            };
        } else {
            loadUserInfo();
        }
    }

    public void loadUserInfo() {
        // Without a login the user request is skipped and the chain goes straight to adverts.
        if (LoginHelper.isLoggedIn())
            UserApi.getCurrentUser(new BaseApiCallback<UserBean>() {
                @Override
                public void onSuccess(@NonNull RequestBean<UserBean> bean) {
                    // A null user result is not saved and does not log into IM, but the chain
                    // still goes on.
                    if (bean.getResultObj() != null) {
                        AppCommonUtils.saveUser(bean.getResultObj());
                        com.soltatro.library.ui.user.helper.ImLoginHelper.loginIm(bean.getResultObj());
                    }
                    loadAdverts();
                }

                @Override
                public void onError(@NonNull String message, int code) {
                    loadAdverts();
                }
            });
        else
            loadAdverts();
    }


    /**
     * 根据定位信息选择城市
     *
     * @param location 定位信息
     */
    private void selectCityByLocation(final AMapLocation location) {
        com.soltatro.library.net.api.f.ApiRequests.getCityList(new BaseApiCallback<List<CityBean>>() {
            @Override
            public void onSuccess(RequestBean<List<CityBean>> bean) {
                List<CityBean> list = bean.getResultObj();
                Iterator iterator = list.iterator();
                CityBean key;
                // Picks the first listed city whose name appears inside the located city string,
                // e.g. a located "Hangzhou City" matches a list entry "Hangzhou". With a null
                // location no entry matches and key ends as null.
                while (true) {
                    if (!iterator.hasNext()) {
                        key = null;
                        break;
                    }
                    CityBean item = (CityBean) iterator.next();
                    if (location != null && location.getCity().contains(item.getName())) {
                        key = item;
                        break;
                    }
                }
                // Falls back to the first city whose name contains the fixed default name.
                if (key == null) {
                    iterator = list.iterator();
                    while (iterator.hasNext()) {
                        CityBean item = (CityBean) iterator.next();
                        if (item.getName().contains("长沙")) {
                            key = item;
                            break;
                        }
                    }
                }
                // If neither pass finds a city, nothing is cached, and goToNextPage will later
                // send the user to WelcomeActivity.
                if (key != null) {
                    AppCacheStore.getInstance().setCityBean(key);
                    AppCommonUtils.refreshPushTags();
                    // Tells subscribers such as SupervisorFragment that a city is now cached; it
                    // reloads when it gets 660019.
                    EventBus.getDefault().post(AppCommonUtils.createMessage(660019));
                }
                loadUserInfo();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                loadUserInfo();
            }
        });
    }

    private void loadAdverts() {
        ApiRequests.loadAdverts(2, 0, new BaseApiCallback<List<AdvertsBean>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<List<AdvertsBean>> bean) {
                // A null result skips the advert screen; otherwise the chain only resumes when
                // that screen calls onDismiss.
                if (bean.getResultObj() != null) {
                    ConvenientActivity.start(activity, bean.getResultObj(), new ConvenientActivity.AdvertListener() {
                        @Override
                        public void onAdvertClick(Activity context, AdvertsBean advert) {
                            CrashApplication.initUikit().saveAdvert(advert);
                        }

                        @Override
                        public void onDismiss() {
                            checkPermissionsAndGo();
                        }

                        @Override
                        public int getPlaceholderId() {
                            return R.mipmap.guanggao_icon_gongjiang;
                        }
                    });
                } else {
                    checkPermissionsAndGo();
                }
            }

            @Override
            public void onError(@NonNull String message, int code) {
                checkPermissionsAndGo();
            }
        });
    }

    private void checkPermissionsAndGo() {
        // The permissions screen opens only when the edition changed or no city is cached, and at
        // least one location permission is denied; its result comes back to onActivityResult with
        // code 1000.
        if ((AppCacheStore.getInstance().isEditionChanged() || AppCacheStore.getInstance().getCityBean() == null) && AppCommonUtils.anyPermissionDenied(activity, AppConstants.LOCATION_PERMISSIONS)) {
            readyGoForResult(PermissionsActivity.class, 1000);
        } else {
            goToNextPage();
        }
    }


    private void goToNextPage() {
        // Same condition as the permission check: the welcome screen when the edition changed or
        // no city is set, otherwise the logged-in start.
        if (AppCacheStore.getInstance().isEditionChanged() || AppCacheStore.getInstance().getCityBean() == null) {
            readyGo(WelcomeActivity.class);
        } else {
            LoginHelper.startIfLoggedIn((Context) activity);
        }
        // Finishes in both branches, so this activity does not stay on the back stack.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK moves on; any other result leaves this activity open with no further
        // step.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK)
            goToNextPage();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending start so checkLocation does not run after the activity is destroyed.
        mHandler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    public boolean isShowStatusBarPlaceColor() {
        return false;
    }

    @Override
    public RKTransitionMode getOverridePendingTransitionMode() {
        return RKTransitionMode.FADE;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        // Message 660034 clears stored user data while this screen is registered.
        switch (msg.what) {
            case 660034:
                AppCommonUtils.clearUserData();
                break;
            default:
                break;
        }
    }
}
