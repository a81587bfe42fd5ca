/*
 * Shows the worker's profile page: avatar, name with grade, order count, evaluation, overall
 * score, fan count and a row of badge images, plus entries that open other screens. initViews
 * fills the avatar and name from the cached user and posts message 1 to mHandler, which draws the
 * cached home-page data and then fetches fresh data through HouseApi. Each fetch result is stored
 * per member id in UiCache and drawn by updateView, which falls back to that cache when mHomePage
 * is null. Event 9809 reruns initViews, and onViewClicked routes taps, sending all but the
 * settings entry to login when no user is logged in.
 */
package com.app.djartisan.ui.my.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.account.LoginHelper;
import com.app.djartisan.cache.UiCache;
import com.app.djartisan.ui.bonus.activity.MyBonusListActivity;
import com.app.djartisan.ui.my.activity.BadgeListActivity;
import com.app.djartisan.ui.my.activity.HouseWorkerListActivity;
import com.app.djartisan.ui.my.activity.IntegralActivity;
import com.app.djartisan.ui.my.activity.SetUpActivity;
import com.soltatro.library.bean.BadgeBean;
import com.soltatro.library.bean.HomePageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.ui.evaluate.activity.FansActivity;
import com.soltatro.library.ui.thread.fragment.BaseFragment;
import com.soltatro.library.ui.user.activity.AddressListActivity;
import com.soltatro.library.ui.user.activity.BankCardListActivity;
import com.soltatro.library.ui.user.activity.WorkerHomeActivity;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人
 */
public class PersonalFragment extends BaseFragment {
    @BindView(R.id.overall)
    TextView mOverall;
    @BindView(R.id.head)
    RKAnimationImageView mHead;
    /**
     * Container for the badge images; updateView empties and refills it on each call.
     */
    @BindView(R.id.add_badge)//勋章列表
            AutoLinearLayout mAddBadge;
    @BindView(R.id.workerName)
    TextView mWorkerName;
    @BindView(R.id.orderTakingNum)
    TextView mOrderTakingNum;
    @BindView(R.id.evaluation)
    TextView mEvaluation;
    @BindView(R.id.fans)
    TextView mFans;
    /**
     * Hidden on every updateView call.
     */
    @BindView(R.id.soltaTroBiGoods)
    AutoLinearLayout mSoltaTroBiGoods;
    @BindView(R.id.goods_name)
    TagTextView mGoodsName;
    @BindView(R.id.goods_price)
    TextView mGoodsPrice;
    @BindView(R.id.image)
    RKAnimationImageView mImage;
    /**
     * Latest home-page data, from the network or from UiCache, shared by mHandler and updateView.
     */
    private HomePageBean mHomePage;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressLint("CheckResult")
        @Override
        public void handleMessage(Message msg) {
            final UserBean user = AppCacheStore.getInstance().getUserBean();
            if (user == null) {
                return;
            }
            updateView();
            HouseApi.getHomePage(new BaseApiCallback<HomePageBean>() {
                @Override
                public void onSuccess(@NonNull RequestBean<HomePageBean> requestBean) {
                    mHomePage = requestBean.getResultObj();
                    // The user captured before the request keys the cache, so the data is stored
                    // under the member who asked for it.
                    UiCache.getInstance().saveHomePage(user.getMemberId(), mHomePage);
                    updateView();
                }

                @Override
                public void onError(@NonNull String msg, int errorCode) {
                    if (errorCode == 1004) {
                        mHomePage = null;
                        UiCache.getInstance().saveHomePage(user.getMemberId(), mHomePage);
                    }
                    updateView();
                }
            });
        }
    };

    public static Fragment newInstance() {
        return new PersonalFragment();
    }


    @Override
    protected void initViews() {
        UserBean userBean = AppCacheStore.getInstance().getUserBean();
        // Without a cached user nothing can be filled, so the user is sent to login and no fetch
        // is posted.
        if (userBean == null) {
            LoginHelper.redirectToLogin(getActivity());
            return;
        }
        ImageLoader.loadImage(PersonalFragment.this.getContext(), userBean.getMember().getHead(), mHead, R.mipmap.mine_icon_weidengl);
        // The plain name is written only while the label is empty, so a name already drawn with
        // its grade is not overwritten on a rerun; the real name wins and the nickname is the
        // fallback.
        if (mWorkerName.length()==0){
            String name = userBean.getMember().getName();
            String nickName = userBean.getMember().getNickName();
            mWorkerName.setText(TextUtils.isEmpty(name)?nickName:name);//设置昵称
        }
        // Removing a pending message 1 before posting keeps at most one fetch waiting; a delay of
        // 0 still runs it on a later pass of the main loop rather than inside initViews.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 0);
    }

    /**
     * 接收主线程消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        switch (msg.what) {
            // Event 9809 repeats the whole setup, including a fresh fetch.
            case 9809:
                initViews();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateView() {
        UserBean userBean = AppCacheStore.getInstance().getUserBean();
        if (userBean == null) {
            LoginHelper.redirectToLogin(getActivity());
            return;
        }
        if (mHomePage == null) {
            mHomePage = UiCache.getInstance().getHomePage(userBean.getMemberId());
        }
        if (mHomePage == null) {
            return;
        }
        String name = userBean.getMember().getName();
        String nickName = userBean.getMember().getNickName();
        // A grade is appended after a tab in parentheses: name X with grade Y gives "X\t(Y)", and
        // an empty grade gives just X.
        mWorkerName.setText((!TextUtils.isEmpty(name)?name:nickName) +
                ((TextUtils.isEmpty(mHomePage.getGradeName()))?"":"\t("+mHomePage.getGradeName()+")"));//设置昵称+等级
        mOrderTakingNum.setText(mHomePage.getOrderTakingNum());//接单量
        mEvaluation.setText(mHomePage.getEvaluation());//评价
        mOverall.setText(mHomePage.getOverall());//综合评分
        // Concatenation hands setText a String.
        mFans.setText(mHomePage.getFansNum() + "");//粉丝量
        mAddBadge.removeAllViews();
        if (mHomePage.getList() != null && mHomePage.getList().size() > 0) {
            // One params object, 60 by 60 scaled by AutoUtils with a scaled right margin of 14, is
            // shared by every badge view.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(AutoUtils.getPercentWidthSizeBigger(60),
                    AutoUtils.getPercentWidthSizeBigger(60));
            layoutParams.rightMargin= AutoUtils.getPercentWidthSizeBigger(14);
            for (BadgeBean badgeBean : mHomePage.getList()) {
                ImageView imageView=new ImageView(getContext());
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.loadImage(PersonalFragment.this.getContext(), badgeBean.getHead(), imageView, R.mipmap.wuxianshitupian);
                mAddBadge.addView(imageView);
            }
        }

        mSoltaTroBiGoods.setVisibility(View.GONE);
    }


    /**
     * Each tap on the listed ids passes the ClickUtil throttle first; the settings entry opens
     * without a login, and every other id needs LoginHelper.isLoggedIn or redirects to login.
     */
    @OnClick({2131297778, 2131296627, 2131297267, 2131296713, 2131297240, 2131296620, 2131297247, 2131296372,
            2131296529, 2131296955, 2131296960, 2131296968, 2131296971, 2131296976, 2131296979, 2131297464})
    public void onViewClicked(View view) {
        if (!ClickUtil.isClickAllowed())
            return;
        switch (view.getId()) {
            case R.id.setUp://设置
                openPage(SetUpActivity.class);
                return;
        }
        if (!LoginHelper.isLoggedIn()) {
            LoginHelper.redirectToLogin(getActivity());
            return;
        }
        switch (view.getId()) {
            case R.id.head:
            case R.id.workerName:
            case R.id.personal:// 跳转个人主页
                // Head, name and personal all open the worker home page for the cached member id.
                final UserBean userBean = AppCacheStore.getInstance().getUserBean();
                WorkerHomeActivity.start(getActivity(), "", userBean.getMemberId());
                break;
            case R.id.badge://跳转勋章列表
                BadgeListActivity.start(getActivity());
                break;
            case R.id.overallLayout://综合评分
                // Web entries pass a route with a title parameter to WebUrls.openPage.
                WebUrls.openPage(getActivity(), "#/synthesizeGrade?title=综合分");
                break;
            case R.id.orderTakingNumLayout://接单量
                openPage(HouseWorkerListActivity.class);
                break;
            case R.id.evaluationLayout://评价
                IntegralActivity.start(getActivity());
                break;
            case R.id.fansLayout://粉丝
                FansActivity.start(getActivity());
                break;
            case R.id.layout01://银行卡管理
                BankCardListActivity.start(getActivity());
                break;
            case R.id.layout02://我的工资
                MyBonusListActivity.start(getActivity());
                break;
            case R.id.layout03:
                WebUrls.openPage(getActivity(), "#/djgyCategoty?title=示例工艺");
                break;
            case R.id.layout04://帮助中心
                WebUrls.openPage(getActivity(), "#/supportCenter?title=帮助中心");
                break;
            case R.id.layout05://地址管理
                AddressListActivity.start(getActivity(),-1,0);
                break;
            case R.id.layout06://统一工价
                WebUrls.openPage(getActivity(), "#/unifiedWages?mark=1&title=统一工价");
                break;
        }
    }


    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }
}
