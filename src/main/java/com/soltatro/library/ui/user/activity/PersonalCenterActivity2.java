/*
 * Abstract profile-editing activity that fills the rows of activity_personalcenter from the user
 * cached in AppCacheStore and sends row taps to other screens, dialogs or the WeChat bind flow.
 * onResume draws from the cache at once, then after 300 ms refreshHandler fetches the current user
 * from the server, stores it in the cache and draws again. The channel type from SoltatroApp
 * decides which rows show: 3 hides the real-name and WeChat rows, and 2 adds the worker-type and
 * notification-count rows. Avatar changes go through a SingleImagePicker that is fed activity
 * results and the messages reaching onMessage. When a message matches its crop request code, the
 * image is uploaded and saved as the user's head, and 660035 is posted. Subclasses must supply the
 * real-name screen and may supply a screen for the extra row.
 */
package com.soltatro.library.ui.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.MsgBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.user.helper.LoginHelper;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.SingleImagePicker;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个人中心页面基类
 */
public abstract class PersonalCenterActivity2 extends BaseThreadActivity {

    /////////////////////////////////// 上层页面的控件 ///////////////////////////////////
    private ImageView backButton;
    private TextView titleView;
    private ImageView menuButton;
    /**
     * Small badge view in the header, updated by BadgeUtil on each resume.
     */
    private View redDotView;

    /////////////////////////////////// 核心工具类 ///////////////////////////////////
    private SingleImagePicker imageSelector;

    /////////////////////////////////// 子类可重写的地方 ///////////////////////////////////
    protected abstract Class<?> getRealNameTargetClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById finds nothing before it
        // and the field calls just below would then fail.
        setContentView(R.layout.activity_personalcenter);

        // Assigns the header fields used by the next lines, so it has to run first.
        initViews();

        // 这里复用上层页面控件
        backButton.setImageResource(R.mipmap.artisan_03);
        titleView.setText("编辑个人资料");
        titleView.setVisibility(View.VISIBLE);
        menuButton.setVisibility(View.VISIBLE);
        menuButton.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
    }

    /**
     * Only fixed-purpose rows get listeners here. The avatar row (layout01) and WeChat row
     * (layout06) get theirs in refreshUserInfo and refreshWechatBinding, because those listeners
     * depend on loaded state.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        menuButton = (ImageView) findViewById(R.id.menu01);
        redDotView = findViewById(R.id.redimg);

        backButton.setOnClickListener(v -> onBackClick(v));

        menuButton.setOnClickListener(v -> onMenuClick(v));

        findViewById(R.id.layout02).setOnClickListener(v -> onNicknameClick(v));

        findViewById(R.id.layout03).setOnClickListener(v -> onPhoneClick(v));

        findViewById(R.id.layout04).setOnClickListener(v -> onRealNameClick(v));

        findViewById(R.id.layout07).setOnClickListener(v -> onExtraItemClick(v));

        findViewById(R.id.layout05).setOnClickListener(v -> onWorkerTypeClick(v));
    }

    /**
     * Defaults to null, in which case a tap on the extra row (layout07) does nothing; subclasses
     * override it to give that row a target.
     */
    protected Class<?> getExtraTargetClass() {
        return null;
    }

    // 返回
    private void onBackClick(View v) {
        // 频繁点击判断标识
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        onBackPressed();
    }

    /**
     * 进入消息中心
     * <p>
     * 跳转的类名可从DangjiaApp.getInstance().getNewsActivityClass()中获取
     */
    @SuppressWarnings("unchecked")
    private void onMenuClick(View v) {
        // 频繁点击判断标识
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        readyGo(SoltatroApp.getInstance().getNewsActivityClass());
    }

    // 编辑昵称
    private void onNicknameClick(View v) {
        // 频繁点击判断标识
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        readyGo(ModifyNicknameActivity.class);
    }

    // 编辑手机号
    private void onPhoneClick(View v) {
        // 频繁点击判断标识
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        // Informational only: the dialog gets a null listener and the phone number cannot be
        // changed from this screen.
        DialogHelper.showMessageWithListener(activity,
                getString(R.string.prompt_message), "如需更换绑定的手机号码，请联系客服",
                "我知道了", null);
    }

    // 更换实名认证
    private void onRealNameClick(View v) {
        // 频繁点击判断标识
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        readyGo(getRealNameTargetClass());
    }

    /**
     * 额外的item列表item点击事件
     */
    private void onExtraItemClick(View v) {
        // 频繁点击判断标识
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        // Guarded against null because the base implementation returns null.
        Class<?> targetClass = getExtraTargetClass();
        if(null!=targetClass){
            readyGo(targetClass);
        }
    }

    // 更换工人工种
    private void onWorkerTypeClick(View v) {
        // 频繁点击判断标识
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        // A missing cached user is treated as signed out, so the screen closes instead of reading
        // a null member.
        UserBean userBean = AppCacheStore.getInstance().getUserBean();
        if (null == userBean) {
            finish();
            return;
        }

        //未实名通过不能操作去认证
        if (userBean.getMember().getRealNameState() == 0 ||
                userBean.getMember().getRealNameState() == 2) {
            // Per the state list in refreshUserInfo, states 0 (not yet verified) and 2 (rejected)
            // are redirected to the real-name screen. States 1 and 3 fall through to the
            // worker-type checks.
            ToastUtil.show(activity, "请先提交实名认证审核");
            readyGo(getRealNameTargetClass());
            return;
        }

        // Only checkType 1 (shown as rejected) and 5 (shown as "去认证" by the default branch of
        // refreshUserInfo) open the certification screen; every other value only shows a toast
        // below.
        if (userBean.getMember().getCheckType() == 1 || userBean.getMember().getCheckType() == 5) {
            CertificationWorkerTypeActivity.start(activity,0);

            return;
        }
        // Reached with checkType 0, 2 or any other value outside 1 and 5, for example 3 (disabled)
        // or 4 (frozen), which both land in the default branch.
        switch (userBean.getMember().getCheckType()) {
            case 0:
                ToastUtil.show(activity, "正在审核中，敬请等候");
                break;
            case 2:
                ToastUtil.show(activity, "审核已通过，不能编辑");
                break;
            default:
                ToastUtil.show(activity, "信息异常，请联系客服");
                break;
        }
    }


    /**
     * 刷新业主个人信息显示
     */
    @SuppressLint("SetTextI18n")
    private void refreshUserInfo() {
        // Redraws the whole screen from the cache and is called from several places: onResume,
        // after the server fetch, after WeChat binding, after a failed avatar upload, and for
        // messages 660025 and 660035. Views are looked up again on every call rather than stored
        // in fields.
        UserBean userBean = AppCacheStore.getInstance().getUserBean();
        if (null == userBean) {
            finish();
            return;
        }

        RKAnimationImageView headImage = (RKAnimationImageView) findViewById(R.id.layout01_image);
        TextView nicknameText = (TextView) findViewById(R.id.layout02_text);
        TextView phoneText = (TextView) findViewById(R.id.layout03_text);
        TextView realNameText = (TextView) findViewById(R.id.layout04_text);
        TextView workerTypeNameText = (TextView) findViewById(R.id.layout05_text);
        View realNameLine = findViewById(R.id.layout04_line);
        View weChatLine = findViewById(R.id.layout06_line);

        // Both branches set visibility explicitly, so a redraw never keeps a state left over from
        // an earlier call.
        if (SoltatroApp.getInstance().getChannelType() == 3) {
            findViewById(R.id.layout04).setVisibility(View.GONE);
            realNameLine.setVisibility(View.GONE);
            findViewById(R.id.layout06).setVisibility(View.GONE);
            weChatLine.setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout04).setVisibility(View.VISIBLE);
            realNameLine.setVisibility(View.VISIBLE);
            findViewById(R.id.layout06).setVisibility(View.VISIBLE);
            weChatLine.setVisibility(View.VISIBLE);
            /**
             * 实名状态 1认证中、2被驳回、3已认证，其余为未认证
             */
            switch (userBean.getMember().getRealNameState()) {
                case 1:
                    realNameText.setTextColor(Color.parseColor("#F57341"));
                    realNameText.setText("认证中");
                    break;
                case 2:
                    realNameText.setTextColor(Color.parseColor("#F57341"));
                    realNameText.setText("认证被驳回");
                    break;
                case 3:
                    realNameText.setTextColor(Color.parseColor("#999999"));
                    realNameText.setText("已认证");
                    break;
                default:
                    realNameText.setTextColor(Color.parseColor("#F57341"));
                    realNameText.setText("去认证");
                    break;
            }
            // The WeChat status is requested from the server only when its row is visible, so
            // channel 3 makes no such call.
            refreshWechatBinding();
        }

        if (SoltatroApp.getInstance().getChannelType() == 2) {
            findViewById(R.id.layout05).setVisibility(View.VISIBLE);
            String workerTypeName;
            // Replaces a null name with an empty string, so a null name with checkType 0 reads
            // "（审核中）" instead of "null（审核中）".
            if (TextUtils.isEmpty(userBean.getWorkerTypeName())) {
                workerTypeName = "";
            } else {
                workerTypeName = userBean.getWorkerTypeName();
            }

            // The arrow is shown by default and hidden for checkType 0, 2, 3 and 4, so it stays
            // for 1 and unknown values. Those are the states onWorkerTypeClick lets the user edit
            // (1 and 5).
            findViewById(R.id.layout05_iv).setVisibility(View.VISIBLE);
            switch (userBean.getMember().getCheckType()) {
                case 0:
                    workerTypeNameText.setTextColor(Color.parseColor("#F57341"));
                    workerTypeNameText.setText(workerTypeName + "（审核中）");
                    findViewById(R.id.layout05_iv).setVisibility(View.GONE);
                    break;
                case 1:
                    workerTypeNameText.setTextColor(Color.parseColor("#F57341"));
                    workerTypeNameText.setText(workerTypeName + "（审核未通过）");
                    break;
                case 2:
                    workerTypeNameText.setTextColor(Color.parseColor("#333333"));
                    workerTypeNameText.setText(workerTypeName);
                    findViewById(R.id.layout05_iv).setVisibility(View.GONE);
                    break;
                case 3:
                    workerTypeNameText.setTextColor(Color.parseColor("#F57341"));
                    workerTypeNameText.setText(workerTypeName + "（已禁用）");
                    findViewById(R.id.layout05_iv).setVisibility(View.GONE);
                    break;
                case 4:
                    workerTypeNameText.setTextColor(Color.parseColor("#F57341"));
                    workerTypeNameText.setText(workerTypeName + "（账户冻结）");
                    findViewById(R.id.layout05_iv).setVisibility(View.GONE);
                    break;
                default:
                    workerTypeNameText.setTextColor(Color.parseColor("#F57341"));
                    workerTypeNameText.setText("去认证");
                    break;
            }

            findViewById(R.id.layout07).setVisibility(View.VISIBLE);
            findViewById(R.id.layout07_line).setVisibility(View.VISIBLE);
            TextView layout07Text = (TextView) findViewById(R.id.layout07_text);
            // Shows the counts as myCount/totalCount, e.g. 3 of 10 gives "3/10". Errors are
            // ignored, so the row keeps whatever text it had.
            UserApi.getNotifications(new BaseApiCallback<MsgBean>() {
                @Override
                public void onSuccess(RequestBean<MsgBean> responseBean) {
                    layout07Text.setText(responseBean.getResultObj().getMyCount() + "/"
                            + responseBean.getResultObj().getTotalCount());
                }

                @Override
                public void onError(@NonNull String message, int errorCode) { }
            });
        } else {
            findViewById(R.id.layout05).setVisibility(View.GONE);
            findViewById(R.id.layout07).setVisibility(View.GONE);
            findViewById(R.id.layout07_line).setVisibility(View.GONE);
        }

        // Uses the app logo as the placeholder while the head image loads or when it is missing.
        ImageLoader.loadImage(activity, userBean.getMember().getHead(), headImage, R.mipmap.logo);

        String nickName = userBean.getMember().getNickName();
        String mobile = userBean.getMember().getMobile();

        // An empty or null nickname is shown as "业主" and an empty mobile as "去绑定"; the cached user
        // is not changed.
        if (nickName == null || nickName.length() == 0) {
            nickName = "业主";
        }

        if (mobile == null || mobile.length() == 0) {
            mobile = "去绑定";
        }

        nicknameText.setText(nickName);
        phoneText.setText(mobile);

        // The picker is built on the first refresh and kept afterwards. Activity results and bus
        // messages go to whichever picker is current.
        if (imageSelector == null) {
            // launchForResult is overridden so the picker's intents are started from this
            // activity, whose onActivityResult passes the results back to the picker.
            imageSelector = new SingleImagePicker(activity, headImage, 1, 1, true, 4) {
                @Override
                public void launchForResult(@NonNull Intent intent, int requestCode) {
                    PersonalCenterActivity2.this.startActivityForResult(intent, requestCode);
                }
            };
        }

        // Reattached on every refresh, but it always belongs to the same picker instance.
        findViewById(R.id.layout01).setOnClickListener(imageSelector.getClickListener());
    }

    private void refreshWechatBinding() {
        // Clears any earlier bind listener so the row cannot be tapped while the status is
        // loading. A listener is added again only if the account turns out to be unbound.
        findViewById(R.id.layout06).setOnClickListener(null);
        UserApi.getOpenTypeStatus(1, new BaseApiCallback<Integer>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Integer> responseBean) {
                TextView textView = findViewById(R.id.layout06_text);
                ImageView imageView = findViewById(R.id.layout06_iv);
                // A result of 1 is shown as bound, using the cached authName when present. Any
                // other value shows the bind prompt and enables the tap.
                if (responseBean.getResultObj() == 1) {
                    imageView.setVisibility(View.GONE);
                    textView.setTextColor(Color.parseColor("#999999"));

                    UserBean userBean = AppCacheStore.getInstance().getUserBean();
                    if (userBean != null && userBean.getMember() != null && !TextUtils.isEmpty(userBean.getMember().getAuthName())){
                        textView.setText(userBean.getMember().getAuthName());
                    }else{
                        textView.setText("已绑定");
                    }

                } else {
                    imageView.setVisibility(View.VISIBLE);
                    textView.setTextColor(Color.parseColor("#F0643C"));
                    textView.setText("去绑定");
                    findViewById(R.id.layout06).setOnClickListener(v -> onBindClick(v));
                }
            }

            private void onBindClick(View v) {
                // 频繁点击判断标识
                if (!ClickUtil.isClickAllowed()) {
                    return;
                }

                bindWechat();
            }

            @Override
            public void onError(@NonNull String message, int errorCode) {

            }
        });
    }

    /**
     * 微信绑定
     */
    private void bindWechat() {
        // Gets the WeChat profile through the Umeng SDK, then sends its openid, access_token,
        // unionid, uid, name and iconurl to the server. The type 1 matches the one passed to
        // getOpenTypeStatus when reading the binding.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                String uid = map.get("uid");
                String openId = map.get("openid");
                String unionId = map.get("unionid");
                String accessToken = map.get("access_token");
                String authName = map.get("name");
                String authImg = map.get("iconurl");

                // The loading dialog is shown only after authorization succeeds, and it is
                // dismissed in both server callbacks.
                LoadingDialogs.showLoading(activity, R.string.register_binding);
                UserApi.thirdPartyRegister(1, openId, accessToken, unionId, uid, authName, authImg, new BaseApiCallback<Object>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<Object> responseBean) {
                        LoadingDialogs.dismissLoading();
                        // Redrawing also calls refreshWechatBinding again, which fetches the new
                        // binding status.
                        refreshUserInfo();
                    }

                    @Override
                    public void onError(@NonNull String message, int errorCode) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, message);
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Authorization failure and cancellation only show a toast; nothing is sent to the
                // server.
                ToastUtil.show(activity, "授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtil.show(activity, "授权取消");
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

        });

    }


    @Override
    @SuppressWarnings("deprecation")
    protected void onResume() {
        super.onResume();

        BadgeUtil.updateBadgeView(redDotView);

        // Draws from the cache right away so the screen is filled before the server answer
        // arrives.
        refreshUserInfo();

        // 刷新业主信息
        refreshHandler.removeMessages(1);
        // Removing pending message 1 first means quick repeated resumes cause one fetch, not
        // several.
        refreshHandler.sendEmptyMessageDelayed(1, 300);
    }

    /**
     * A Handler built without a Looper uses the looper of the thread creating the activity, so
     * handleMessage and its redraws run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // No fetch is made without a cached user. A null result from the server is ignored, so
            // the cache is never cleared here.
            if (AppCacheStore.getInstance().getUserBean() != null) {
                UserApi.getCurrentUser(new BaseApiCallback<UserBean>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<UserBean> responseBean) {
                        if (responseBean.getResultObj() != null) {
                            AppCacheStore.getInstance().setUserBean(responseBean.getResultObj());
                            // The fresh user is also passed to LoginHelper.loginIm before the
                            // screen is redrawn.
                            LoginHelper.loginIm(responseBean.getResultObj());
                            refreshUserInfo();
                        }
                    }

                    @Override
                    public void onError(@NonNull String message, int errorCode) {
                    }
                });
            }
        }
    };

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    /**
     * 660025 and 660035 trigger a redraw; 660035 is also the code uploadHead posts after saving a
     * new avatar. Any other code goes to the picker, and a match with its crop request code starts
     * the upload.
     */
    public void onMessage(Message message) {
        switch (message.what) {
            case 660025:
            case 660035:
                refreshUserInfo();
                break;
            default:
                // The picker is null until the first refreshUserInfo, and until then other codes
                // are dropped.
                if (imageSelector != null) {
                    imageSelector.handleMessage(message);
                    if (message.what == imageSelector.getCropRequestCode()) {
                        uploadHead();
                    }
                }
                break;
        }
    }

    /**
     * 上传头像
     */
    private void uploadHead() {
        // Does nothing when the picker holds no image. Exactly one file is sent, so the success
        // handler reads only the first entry of the result list.
        if (imageSelector.getImage() != null) {
            LoadingDialogs.showLoading(activity, R.string.submit);
            List<File> files = new ArrayList<>();
            files.add(new File(imageSelector.getImage().url));
            UserApi.uploadFiles(files, new BaseApiCallback<List<UpdataFileBean>>() {
                @Override
                public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> responseBean) {
                    final UpdataFileBean fileBean = responseBean.getResultObj().get(0);

                    // 更新业主中心头像
                    UserBean.User user = new UserBean.User();
                    // The server gets the file's address, while the cache below stores its url,
                    // two separate fields of UpdataFileBean.
                    user.setHead(fileBean.getAddress());
                    UserApi.updateUserInfo(user, new BaseApiCallback<Object>() {
                        @Override
                        public void onSuccess(@NonNull RequestBean<Object> responseBean) {
                            LoadingDialogs.dismissLoading();

                            // The cached user is patched right away so other screens redrawing on
                            // 660035 see the new head before the server fetch returns.
                            UserBean userBean = AppCacheStore.getInstance().getUserBean();
                            userBean.getMember().setHead(fileBean.getUrl());
                            AppCacheStore.getInstance().setUserBean(userBean);

                            EventBus.getDefault().post(AppCommonUtils.createMessage(660035));

                            // Schedules the same delayed server fetch as onResume, replacing any
                            // fetch still pending.
                            refreshHandler.removeMessages(1);
                            refreshHandler.sendEmptyMessageDelayed(1, 300);
                        }

                        @Override
                        public void onError(@NonNull String message, int errorCode) {
                            LoadingDialogs.dismissLoading();
                            // Redraws from the cache, which still holds the old head, so the
                            // avatar and fields match the stored user again.
                            refreshUserInfo();
                            ToastUtil.show(activity, message);
                        }
                    });
                }

                @Override
                public void onError(@NonNull String message, int errorCode) {
                    LoadingDialogs.dismissLoading();
                    refreshUserInfo();
                    ToastUtil.show(activity, message);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before the picker exists are not handled by it, but the superclass
        // still receives them.
        if (imageSelector != null) {
            imageSelector.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
