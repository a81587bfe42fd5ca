/*
 * Shows one craftsman's profile page, with a header, badges, follower and view counts, two tabbed
 * fragment lists and a row of action buttons. onCreate reads houseId and workerId from the intent,
 * and initViews wires the views before calling loadData. loadData fires two independent requests,
 * and each response stores its own bean (craftsmanInfo or workerDetail) and calls
 * bindCraftsmanInfo, which rebuilds the page from whichever beans are present. Buttons and dialogs
 * send follow, recommend, remove-worker or background-image requests and then reload with
 * loadData(2). The scroll position sets the title bar's opacity and whether tabsLayout shows, and
 * layout01 and layout02 are swapped as alternative views.
 */
package com.soltatro.library.ui.user.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.BadgeBean;
import com.soltatro.library.bean.ButtonListBean;
import com.soltatro.library.bean.CraftsmanInfoBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.ShareUtils;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.evaluate.activity.FansActivity;
import com.soltatro.library.ui.house.activity.ChangeCraftsmanActivity;
import com.soltatro.library.ui.news.activity.FriendsActivity;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.thread.activity.UnreadMessageBase.MessageListener;
import com.soltatro.library.ui.thread.fragment.BaseFragment;
import com.soltatro.library.ui.user.adapter.BadgeAdapter;
import com.soltatro.library.ui.user.adapter.FragmentTabAdapter;
import com.soltatro.library.ui.user.fragment.CraftsmanHomeFragment;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.SingleImagePicker;
import com.soltatro.library.util.TabLayoutStyler;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.SelectDialog;
import com.soltatro.library.widget.WrapContentHeightViewPager;
import com.soltatro.library.widget.view.MyScrollView;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.AutoViewGroup;
import com.zhy.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * The page state lives in two beans of the same type. craftsmanInfo comes from the worker-only
 * request and drives the header, badges and counts. workerDetail comes from the worker-plus-house
 * request and supplies the action button list and the ids used when changing or removing the
 * worker.
 */
public class WorkerHomeActivity extends BaseThreadActivity {
    private AutoLinearLayout focusOnLayout;
    private GifImageView loadingGif;
    /**
     * There are two titles, in the same order as the fragments built with types 1 and 2, so tab
     * index i shows fragments.get(i).
     */
    public static final String[] tabTitles = new String[]{"动态", "案例"};
    private TextView nameView;
    private TextView name02View;
    private TextView tagView;

    private RKAnimationImageView headImage;
    private RKAnimationImageView headImage02;
    private AutoRelativeLayout layout01;
    private AutoRelativeLayout layout02;
    private LoadFailedHelper loadingHelper;
    private String workerId;
    private TextView focusOnView;
    private TextView focusOnTextView;
    private AutoLinearLayout addBadgeLayout;
    private AutoLinearLayout tabsLayout;
    private TextView viewsView;
    private RKAnimationLinearLayout tagBgLayout;
    private ImageView homeBgView;
    /**
     * Set by the getCraftsmanInfo response; it stays null until the first success, and the header
     * part of bindCraftsmanInfo is skipped while it is null.
     */
    private CraftsmanInfoBean craftsmanInfo;
    /**
     * Set by the getCraftsmanInfoForHouse response; the action buttons are built only from this
     * bean, so every button handler can assume it is non-null.
     */
    private CraftsmanInfoBean workerDetail;
    private String houseId;
    private BadgeAdapter medalAdapter;
    private ImageView msgIconView;
    private SmartRefreshLayout refreshLayout;
    private ImageView shareButton;
    private ImageView backButton;
    /**
     * Registered with the app singleton in onCreate and removed in onDestroy; every message is
     * forwarded to onMessage, which feeds the image picker.
     */
    private MessageListener messageListener = msg -> onMessage(msg);
    private SingleImagePicker photoPicker;
    private AutoLinearLayout addButtonLayout;
    private WrapContentHeightViewPager viewPager;
    private MyScrollView scrollView;
    /**
     * Holds exactly two CraftsmanHomeFragment pages; several places cast entries to that type by
     * the pager's current index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private AutoRelativeLayout flLayout;

    /**
     * The extra keys written here must match the ones onCreate reads back; either id may be null,
     * and it is then passed on as null to the API calls.
     */
    public static void start(Activity activity, String houseId, String workerId) {
        Intent intent = new Intent(activity, WorkerHomeActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("workerId", workerId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workerhome);
        houseId = getIntent().getStringExtra("houseId");
        workerId = getIntent().getStringExtra("workerId");
        // Pairs with removeListener in onDestroy, so the app does not keep delivering messages to
        // a destroyed page.
        SoltatroApp.getInstance().addListener(messageListener);
        initViews();
    }

    private void initViews() {

        final AutoLinearLayout loading_Layout = (AutoLinearLayout) findViewById(R.id.loading_layout);
        final AutoLinearLayout loadFailed = (AutoLinearLayout) findViewById(R.id.loadfailed_layout);
        focusOnLayout = (AutoLinearLayout) findViewById(R.id.focus_on_layout);
        loadingGif = (GifImageView) findViewById(R.id.gifImageView);
        TabLayout tabLayout2 = (TabLayout) findViewById(R.id.tabs2);
        tabsLayout = (AutoLinearLayout) findViewById(R.id.tabs_layout);

        homeBgView = (ImageView) findViewById(R.id.homeBg);
        nameView = (TextView) findViewById(R.id.name);

        tagView = (TextView) findViewById(R.id.tag);
        tagBgLayout = (RKAnimationLinearLayout) findViewById(R.id.tag_bg);
        msgIconView = (ImageView) findViewById(R.id.msg_icon);


        focusOnView = (TextView) findViewById(R.id.focus_on);
        focusOnTextView = (TextView) findViewById(R.id.focus_on_tv);

        viewsView = (TextView) findViewById(R.id.views);
        addBadgeLayout = (AutoLinearLayout) findViewById(R.id.add_badge);

        AutoLinearLayout badgeLayout = (AutoLinearLayout) findViewById(R.id.badge);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (WrapContentHeightViewPager) findViewById(R.id.viewpager);

        headImage = (RKAnimationImageView) findViewById(R.id.image);
        addButtonLayout = (AutoLinearLayout) findViewById(R.id.addBut);
        layout01 = (AutoRelativeLayout) findViewById(R.id.layout01);
        AutoRecyclerView recyclerView = (AutoRecyclerView) findViewById(R.id.autoRecyclerView);

        headImage02 = (RKAnimationImageView) findViewById(R.id.image02);
        name02View = (TextView) findViewById(R.id.name02);
        layout02 = (AutoRelativeLayout) findViewById(R.id.layout02);
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        backButton = (ImageView) findViewById(R.id.back);
        shareButton = (ImageView) findViewById(R.id.share);
        flLayout = (AutoRelativeLayout) findViewById(R.id.fl_layout);

        backButton.setOnClickListener(this::onBackClick);
        shareButton.setOnClickListener(this::onShareClick);
        badgeLayout.setOnClickListener(this::onShowLayout02Click);
        layout02.setOnClickListener(this::onCloseLayout02Click);

        // Badge grid with four columns; setting the change duration to 0 stops item-change
        // animations when setBadges refreshes the list.
        medalAdapter = new BadgeAdapter(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(medalAdapter);

        // On retry the page reloads with type 1, which shows the full loading state again rather
        // than doing a pull refresh.
        loadingHelper = new LoadFailedHelper(loading_Layout, loadFailed, refreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        // The scroll callback ignores its arguments; onScrollChanged reads scrollView.getScrollY()
        // directly.
        scrollView.setOnCustomScroolChangeListener((t, oldl, oldt, oldl2) ->
                onScrollChanged(t, oldl, oldt, oldl2));

        // The anonymous override sends the picker's intents through this activity's
        // startActivityForResult, so the results come back to onActivityResult below.
        photoPicker = new SingleImagePicker(activity, homeBgView, 375, 235, false, 69, 1) {
            @Override
            public void launchForResult(@NonNull Intent intent, int requestCode) {
                startActivityForResult(intent, requestCode);
            }
        };

        loadingGif.setImageResource(R.mipmap.loading1);
        refreshLayout.b(false);
        // Of the four overrides, the a(j) callback asks only the visible fragment to load with
        // type 3, and the b(j) callback reloads the whole page with loadData(2). The two a(g, ...)
        // callbacks swap the loading GIF between its two images.
        refreshLayout.a(new g() {
            @Override
            public void a(@NonNull j refreshHandle) {
                ((CraftsmanHomeFragment) fragments.get(viewPager.getCurrentItem())).loadData(3);
            }

            @Override
            public void b(@NonNull j refreshHandle) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshController, int upOffset, int offsetMax) {
                loadingGif.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshController, boolean success) {
                loadingGif.setImageResource(R.mipmap.loading1);
            }
        });

        // Starting state: the main layout is shown, the alternate layout is hidden, and the sticky
        // tab row stays hidden until the page is scrolled past the threshold in onScrollChanged.
        layout01.setVisibility(View.VISIBLE);
        layout02.setVisibility(View.GONE);
        tabsLayout.setVisibility(View.GONE);

        // Cleared before adding, so the list holds just the two pages built below.
        fragments.clear();
        tabLayout2.addTab(tabLayout2.newTab().setText(tabTitles[0]));
        tabLayout2.addTab(tabLayout2.newTab().setText(tabTitles[1]));
        // Both tab rows are bound to the same pager, so selecting a tab in either row changes the
        // page and both rows follow it.
        tabLayout2.setupWithViewPager(viewPager);

        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
        tabLayout.setupWithViewPager(viewPager);

        // Type 1 and type 2 fragments match tab titles 0 and 1 through the shared index order.
        fragments.add(CraftsmanHomeFragment.newInstance(workerId, 1));
        fragments.add(CraftsmanHomeFragment.newInstance(workerId, 2));
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, Arrays.asList(tabTitles));
        viewPager.setAdapter(tabAdapter);
        TabLayoutStyler.styleTabsWithListener(activity,tabLayout,viewPager,"#333333","#666666",28);
        TabLayoutStyler.styleTabsWithListener(activity,tabLayout2,viewPager,"#333333","#666666",28);
        // Only page selection is handled; the scroll and state callbacks are left empty on
        // purpose.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                refreshCurrentFragment();

                // Resizes the pager to the measured height of the selected page's root view, so
                // the outer scroll view fits the current tab. If measuring throws, for example
                // when rootView is still null, the exception is printed and the height stays as it
                // was.
                try {
                    BaseFragment f = (BaseFragment) fragments.get(position);
                    View view = f.rootView;
                    view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int height = view.getMeasuredHeight();
                    viewPager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The first load uses type 1: title fully opaque, loading view shown, share button hidden
        // until the info arrives.
        loadData(1);
    }

    /**
     * Every click handler first checks ClickUtil.isClickAllowed and returns early, so rapid
     * repeated taps are dropped before any action runs.
     */
    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void onShareClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        ShareUtils.shareWorker(activity, workerId, houseId);
    }

    /**
     * Swaps layout01 for layout02 and calls refreshLayout.b and c with false. onCloseLayout02Click
     * and onBackPressed undo this the same way.
     */
    private void onShowLayout02Click(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        layout01.setVisibility(View.GONE);
        layout02.setVisibility(View.VISIBLE);
        refreshLayout.b(false);
        refreshLayout.c(false);
    }

    private void onCloseLayout02Click(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        layout01.setVisibility(View.VISIBLE);
        layout02.setVisibility(View.GONE);
        // Re-applies the current fragment's hasMore state to the refresh layout before
        // refreshLayout.c(true) is called again.
        refreshCurrentFragment();
        refreshLayout.c(true);
    }

    /**
     * Updates the title opacity on every scroll, then shows or hides the sticky tab row, but only
     * while layout01 is visible.
     */
    private void onScrollChanged(int x, int y, int oldx, int oldy) {
        updateTitleAlpha();
        if (layout01.getVisibility() == View.VISIBLE) {
            // Despite its name, this value is a scroll-distance threshold: the AutoUtils size for
            // 596 design units. When getScrollY() divided by it reaches 1, the scroll has passed
            // the threshold and the sticky tab row appears.
            float alpha = AutoUtils.getPercentWidthSize(596);
            if (scrollView.getScrollY() / alpha >= 1) {
                if (tabsLayout.getVisibility() == View.GONE) {
                    tabsLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (tabsLayout.getVisibility() == View.VISIBLE) {
                    tabsLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Does nothing while layout02 is showing. Otherwise it calls refreshLayout.g(), then passes
     * the visible fragment's hasMore flag to refreshLayout.b.
     */
    public void refreshCurrentFragment() {
        if (layout02.getVisibility() == View.GONE) {
            refreshLayout.g();
            refreshLayout.b(((CraftsmanHomeFragment)fragments.get(viewPager.getCurrentItem())).hasMore);
        }
    }

    /**
     * type 1 is the first or retry load and resets the title and loading views; type 2 is a
     * refresh that also reloads both fragments with type 2. Every type then requests both the
     * house-specific detail and the general info, and their responses may arrive in either order.
     */
    public void loadData(int type) {
        if (type == 1) {
            setTitleAlpha(1f);
            loadingHelper.showLoading();
            shareButton.setVisibility(View.INVISIBLE);
        }
        if (type == 2) {
            for (Fragment f : fragments) {
                ((CraftsmanHomeFragment) f).loadData(type);
            }
        }
        loadWorkerDetail();
        UserApi.getCraftsmanInfo(workerId, new BaseApiCallback<CraftsmanInfoBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(@NonNull RequestBean<CraftsmanInfoBean> responseInfo) {
                updateTitleAlpha();
                shareButton.setVisibility(View.VISIBLE);
                loadingHelper.showContent();
                refreshLayout.g();
                craftsmanInfo = responseInfo.getResultObj();
                bindCraftsmanInfo();
            }

            @Override
            public void onError(@NonNull String msg, int errorCode) {
                // On failure the helper shows the error message and code, and its retry calls
                // loadData(1).
                refreshLayout.g();
                loadingHelper.showError(msg, errorCode);
            }
        });

    }

    /**
     * Can run twice per load, once from each response, so it first empties both dynamic layouts to
     * avoid duplicated badge icons and buttons. The header part needs craftsmanInfo; the button
     * row needs workerDetail. Each part is skipped independently when its bean is null.
     */
    private void bindCraftsmanInfo() {

        addBadgeLayout.removeAllViews();
        addButtonLayout.removeAllViews();
        if (craftsmanInfo != null) {
            ImageLoader.loadImage(activity, AppCommonUtils.buildResizedUrl(craftsmanInfo.getHeadUrl(), headImage), headImage, R.mipmap.mine_icon_weidengl);
            ImageLoader.loadImage(activity, AppCommonUtils.buildResizedUrl(craftsmanInfo.getHeadUrl(), headImage02), headImage02, R.mipmap.mine_icon_weidengl);
            headImage.setOnClickListener(this::onHeadClick);
            headImage02.setOnClickListener(this::onHead02Click);
            tagView.setText(craftsmanInfo.getWorkerTypeName());
            // Color.parseColor throws on a null, malformed or unknown color string, and the catch
            // falls back to a fixed tag color.
            try {
                tagBgLayout.setBackgroundColor(Color.parseColor(craftsmanInfo.getWorkerTypeColor()));
            } catch (Exception e) {
                tagBgLayout.setBackgroundColor(Color.parseColor("#D67DAE"));
            }
            nameView.setText(craftsmanInfo.getName());
            name02View.setText(craftsmanInfo.getName());

            focusOnView.setText(String.valueOf(craftsmanInfo.getFollowNumber()));

            viewsView.setText(String.valueOf(craftsmanInfo.getThumbNumber()));
            medalAdapter.setBadges(craftsmanInfo.getMedalList());
            // Badge icons are added only for a non-empty medal list. The adapter above gets the
            // list either way, including null.
            if (craftsmanInfo.getMedalList() != null && craftsmanInfo.getMedalList().size() > 0) {
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                        AutoUtils.getPercentWidthSizeBigger(60),
                        AutoUtils.getPercentWidthSizeBigger(60));
                lp.rightMargin = AutoUtils.getPercentWidthSizeBigger(14);
                for (BadgeBean badgeBean : craftsmanInfo.getMedalList()) {
                    ImageView imageView = new ImageView(activity);
                    imageView.setLayoutParams(lp);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    ImageLoader.loadImage(activity, badgeBean.getHead(), imageView, R.mipmap.wuxianshitupian);
                    addBadgeLayout.addView(imageView);
                }
            }

            //背景图片
            ImageLoader.loadImage(activity, craftsmanInfo.getBackgroundImageUrl(), homeBgView, R.mipmap.house_home_bg);

            // Set only after craftsmanInfo exists, which is why onFollowNumberClick can read it
            // without a null check.
            focusOnLayout.setOnClickListener(this::onFollowNumberClick);

            // An isOwner value of 1 makes the background image tappable to change it. For any
            // other value the listener is cleared, so a non-owner tap does nothing.
            if (craftsmanInfo.getIsOwner() == 1) {//自己查看
                focusOnTextView.setText("关注我的");
                homeBgView.setOnClickListener(this::onBackgroundClick);
            } else {
                focusOnTextView.setText("关注他的");
                homeBgView.setOnClickListener(null);
            }

        }


        // Hidden first so the message icon shows only when the current button list contains a type
        // 9 entry.
        msgIconView.setVisibility(View.GONE);
        if (workerDetail != null && workerDetail.getFaceButtonList() != null) {
            for (int i = 0; i < workerDetail.getFaceButtonList().size(); i++) {
                ButtonListBean buttonListBean = workerDetail.getFaceButtonList().get(i);
                // Type 9 does not add a button to the row; it reveals the existing message icon
                // instead.
                if (buttonListBean.getButtonType() == 9) {
                    msgIconView.setVisibility(View.VISIBLE);
                    msgIconView.setOnClickListener(this::onFriendsClick);
                } else {
                    //分隔线
                    View view = new View(activity);
                    // A spacer eight units wide goes before each non-type-9 entry, even for
                    // unknown types. For those, v stays null, so only the spacer is added.
                    view.setLayoutParams(new AutoLinearLayout.LayoutParams(AutoUtils.getPercentWidthSize(8), 1));
                    addButtonLayout.addView(view);

                    View v = null;
                    switch (buttonListBean.getButtonType()) {
                        case 1:
                            v = createTextButton("#FFFFFF", "#F57341", "#F57341", buttonListBean.getButtonName());
                            v.setOnClickListener(this::onSessionClick);
                            break;
                        case 2:
                            v = createTextButton("#FFFFFF", "#F57341", "#F57341", buttonListBean.getButtonName());
                            v.setOnClickListener(this::onPriorityRecommendClick);
                            break;
                        case 3:
                            v = createTextButton("#666666", "#EEEEEE", "#EEEEEE", buttonListBean.getButtonName());
                            v.setOnClickListener(this::onCancelRecommendClick);
                            break;
                        case 4:
                            v = createTextButton("#FFFFFF", "#F57341", "#F57341", buttonListBean.getButtonName());
                            v.setOnClickListener(this::onChatClick);
                            break;
                        case 5:
                            // The "+\t" prefix adds two characters, which also widens the button,
                            // since createTextButton sizes its width from the text length.
                            v = createTextButton("#F57341", "#FFFFFF", "#F57341", "+\t" + buttonListBean.getButtonName());
                            v.setOnClickListener(this::onStartOrderClick);
                            break;
                        case 6:
                            v = createTextButton("#666666", "#FFFFFF", "#F4F4F4", buttonListBean.getButtonName());
                            v.setOnClickListener(this::onRecommendClick);
                            break;
                        // Types 7, 101, 102 and 103 share the same icon button and click handler;
                        // onChangeWorkerClick then picks the action by button type.
                        case 7:
                            //申请换人
                        case 101:
                        case 102:
                        case 103:
                            v = createIconButton(R.mipmap.icon_huan, 12, 1);
                            v.setOnClickListener(v1 -> onChangeWorkerClick(buttonListBean, v1));
                            break;
                        case 8:
                            v = createIconButton(R.mipmap.icon_iphone7, 0, 0);
                            v.setOnClickListener(this::onPhoneClick);
                            break;

                    }
                    if (v != null) {
                        addButtonLayout.addView(v);
                    }
                }
            }
        }
    }

    /**
     * craftsmanInfo is non-null here because this listener is set only inside the non-null branch
     * of bindCraftsmanInfo; an empty head URL makes the tap do nothing.
     */
    private void onHeadClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        if (!TextUtils.isEmpty(craftsmanInfo.getHeadUrl())) {
            ImagesActivity.start(activity, headImage, craftsmanInfo.getHeadUrl());
        }
    }

    private void onHead02Click(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        if (!TextUtils.isEmpty(craftsmanInfo.getHeadUrl())) {
            ImagesActivity.start(activity, headImage02, craftsmanInfo.getHeadUrl());
        }
    }

    /**
     * Opens the follower list only when the count is above zero. The owner view calls FansActivity
     * without an id, and others pass workerId.
     */
    private void onFollowNumberClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        if (craftsmanInfo.getFollowNumber() > 0) {
            if (craftsmanInfo.getIsOwner() == 1) {//自己查看关注我的
                FansActivity.start(activity);
            } else {//关注他的
                FansActivity.start(activity, workerId);
            }
        }
    }


    /**
     * Reachable only in the owner view, because bindCraftsmanInfo sets this listener only when
     * isOwner is 1.
     */
    private void onBackgroundClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        showBackgroundDialog(craftsmanInfo.getBackgroundImageUrl());
    }

    private void onFriendsClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        FriendsActivity.start(activity, AppCommonUtils.buildTag(workerId));
    }

    private void onSessionClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        SoltatroApp.getInstance().showWorkerFeatureTip(activity);
    }

    /**
     * Calls the recommend request with type 1; the cancel button sends type 2 only after the
     * confirmation dialog below.
     */
    private void onPriorityRecommendClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        submitOrderWithType(1);
    }

    private void onCancelRecommendClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        List<Message> messages = new ArrayList<>();
        messages.add(AppCommonUtils.createMessage(1, "取消优先推荐"));

        // The dialog lists one item, and picking it is what confirms the cancellation.
        new SelectDialog<Message>(activity, "确认要取消优先推荐吗？", messages, Color.parseColor("#FF1A1A"),
                Color.parseColor("#007AFF")) {

            @Override
            protected String getItemText(Message item) {
                return (String)item.obj;
            }

            @Override
            protected void onItemSelected(Message item, int position) {
                submitOrderWithType(2);//取消推荐
            }
        }.show();
    }

    /**
     * Calls AppCommonUtils.requestData with workerId and 2. onPhoneClick makes the same call.
     */
    private void onChatClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        AppCommonUtils.requestData(activity, workerId, 2);
    }

    /**
     * The start-order button sends type 1 to followCraftsman, and the recommend button sends type
     * 2.
     */
    private void onStartOrderClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        submitOrder(1);
    }

    private void onRecommendClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        submitOrder(2);
    }

    /**
     * Shows a one-item dialog; on selection, the button's type picks the action. Type 7 removes
     * the worker from the house and closes the page on success, 101 and 102 open the change screen
     * (102 also passes its type), and 103 only shows a toast. workerDetail is non-null, because
     * these buttons come from its list.
     */
    private void onChangeWorkerClick(ButtonListBean buttonListBean, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        List<Message> messages = new ArrayList<>();
        messages.add(AppCommonUtils.createMessage(1, "申请换人"));

        new SelectDialog<Message>(activity, "", messages, Color.parseColor("#007AFF"),
                Color.parseColor("#007AFF")) {

            @Override
            protected String getItemText(Message item) {
                return (String)item.obj;
            }

            @Override
            protected void onItemSelected(Message item, int position) {
                if (buttonListBean.getButtonType() == 7) {

                    //申请换人
                    LoadingDialogs.showLoading(activity, R.string.submit);
                    // A loading dialog covers the request, and it is dismissed in both callbacks.
                    // On error the page stays open and shows the server message.
                    HouseApi.removeHouseWorker(workerDetail.getHouseWorkerId(), new BaseApiCallback<Object>() {
                        @Override
                        public void onSuccess(@NonNull RequestBean<Object> responseInfo) {
                            LoadingDialogs.dismissLoading();
                            ToastUtil.show(activity, "提交成功");
                            finish();
                        }

                        @Override
                        public void onError(@NonNull String msg, int errorCode) {
                            LoadingDialogs.dismissLoading();
                            ToastUtil.show(activity, msg);
                        }
                    });

                } else if (buttonListBean.getButtonType() == 101) {
                    ChangeCraftsmanActivity.start(activity, houseId, workerDetail.getHouseFlowId(),
                            workerId, workerDetail.getWorkerTypeId());
                } else if (buttonListBean.getButtonType() == 102) {
                    ChangeCraftsmanActivity.startWithFromType(activity, houseId, workerDetail.getHouseFlowId(),
                            workerId, workerDetail.getWorkerTypeId(), 102);
                } else if (buttonListBean.getButtonType() == 103) {
                    ToastUtil.show(activity, "已开始工作，不可更换");
                }


            }
        }.show();
    }

    private void onPhoneClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        AppCommonUtils.requestData(activity, workerId, 2);
    }


    /**
     * Without a logged-in user the app opens the main page and sends no request. Otherwise the
     * loading dialog runs until the callback, and the page reloads with loadData(2) on success and
     * on error alike.
     */
    private void submitOrder(int type) {
        if (AppCacheStore.getInstance().getUserBean() == null) {
            SoltatroApp.getInstance().openMainPage(activity);
            return;
        }
        LoadingDialogs.showLoading(activity, R.string.submit);
        UserApi.followCraftsman(workerId, type, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> responseInfo) {
                LoadingDialogs.dismissLoading();
                // The event is posted only on success; the error path just reloads.
                EventBus.getDefault().post(AppCommonUtils.createMessage(660049));
                loadData(2);
            }

            @Override
            public void onError(@NonNull String msg, int errorCode) {
                LoadingDialogs.dismissLoading();
                loadData(2);
            }
        });
    }

    /**
     * @param type 1：优先推荐，2：取消推荐
     */
    private void submitOrderWithType(int type) {
        // Same login check as submitOrder. On success with type 1, a toast is chosen by whether
        // the worker type id equals "3", and it appears only if craftsmanInfo has already loaded.
        // Both outcomes end with loadData(2).
        if (AppCacheStore.getInstance().getUserBean() == null) {
            SoltatroApp.getInstance().openMainPage(activity);
            return;
        }
        LoadingDialogs.showLoading(activity, R.string.submit);
        UserApi.recommendCraftsman(workerId, type, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> responseInfo) {
                LoadingDialogs.dismissLoading();
                EventBus.getDefault().post(AppCommonUtils.createMessage(660049));
                if (type == 1 && craftsmanInfo != null) {
                    ToastUtil.show(activity, craftsmanInfo.getWorkerTypeId().equals("3") ?
                            "您发的单，此管家会优先派单" : "您发的单，此工匠可优先抢单");
                }
                loadData(2);
            }

            @Override
            public void onError(@NonNull String msg, int errorCode) {
                LoadingDialogs.dismissLoading();
                loadData(2);
            }
        });
    }

    /**
     * Builds a square icon button of 72 scaled units. padding and strokeWidth differ per caller:
     * the change button uses 12 and 1, and the phone button uses 0 and 0, so it has no border.
     */
    private View createIconButton(int iconResId, int padding, int strokeWidth) {
        int size = AutoUtils.getPercentWidthSizeBigger(72);
        int pd = AutoUtils.getPercentWidthSizeBigger(padding);
        RKAnimationImageView imageView = new RKAnimationImageView(activity);
        imageView.setLayoutParams(new AutoLinearLayout.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(pd, pd, pd, pd);
        imageView.setImageResource(iconResId);
        imageView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        imageView.getRKViewAnimationBase().setRroundCorner(6);
        imageView.getRKViewAnimationBase().setStrokeWidth(strokeWidth);
        imageView.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F4F4F4"));
        return imageView;
    }

    /**
     * Width grows with the text: padding is 28 scaled units and the width is padding × (text
     * length + 2). With a 4-character label and padding of 28 px, that gives 28 × 6 = 168 px, at a
     * height of 72 scaled units.
     */
    private View createTextButton(String color, String bgColor, String strokeColor, String text) {
        int padding = AutoUtils.getPercentWidthSizeBigger(28);
        int size = AutoUtils.getPercentWidthSizeBigger(72);
        RKAnimationButton button = new RKAnimationButton(activity, null, android.R.attr.borderlessButtonStyle);
        button.setLayoutParams(new AutoViewGroup.LayoutParams(padding * (2 + text.length()), size));
        button.setPadding(0, 0, 0, 0);
        button.setTextColor(Color.parseColor(color));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(28));
        button.setBackgroundColor(Color.parseColor(bgColor));
        button.getRKViewAnimationBase().setRroundCorner(6);
        button.getRKViewAnimationBase().setStrokeWidth(1);
        button.getRKViewAnimationBase().setStrokeColor(Color.parseColor(strokeColor));
        button.setText(text);
        return button;
    }

    /**
     * On success this stores workerDetail and rebuilds the page. Errors are ignored, so
     * workerDetail keeps its previous value and the button row is rebuilt from it on the next
     * bind.
     */
    private void loadWorkerDetail() {
        UserApi.getCraftsmanInfoForHouse(workerId, houseId, new BaseApiCallback<CraftsmanInfoBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(@NonNull RequestBean<CraftsmanInfoBean> responseInfo) {
                workerDetail = responseInfo.getResultObj();
                bindCraftsmanInfo();
            }

            @Override
            public void onError(@NonNull String msg, int errorCode) {

            }
        });
    }

    /**
     * When layout02 is open, back returns to layout01 and restores the refresh state instead of
     * leaving the page.
     */
    @Override
    public void onBackPressed() {
        if (layout02.getVisibility() == View.VISIBLE) {
            layout01.setVisibility(View.VISIBLE);
            layout02.setVisibility(View.GONE);
            refreshCurrentFragment();
            refreshLayout.c(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The full-size option is listed only when a background URL exists, so what == 1 can only be
     * chosen with a non-empty url. 2 takes a photo, and every other value (3) picks from the
     * gallery.
     */
    private void showBackgroundDialog(String url) {
        List<Message> messages = new ArrayList<>();
        if (!TextUtils.isEmpty(url)) {
            messages.add(AppCommonUtils.createMessage(1, "查看大图"));
        }
        messages.add(AppCommonUtils.createMessage(2, "拍照上传"));
        messages.add(AppCommonUtils.createMessage(3, "从相册中选择"));

        new SelectDialog<Message>(activity, "设置背景图片", messages, Color.parseColor("#007AFF"),
                Color.parseColor("#007AFF")) {

            @Override
            protected String getItemText(Message item) {
                return (String)item.obj;
            }

            @Override
            protected void onItemSelected(Message item, int position) {
                if (item.what == 1) {
                    ImagesActivity.start(activity, homeBgView, url);
                } else if (item.what == 2) {
                    photoPicker.takePhoto();
                } else {
                    photoPicker.selectPicture();
                }
            }
        }.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SoltatroApp.getInstance().removeListener(messageListener);
    }

    /**
     * The picker handles each message before it is checked. When the message's what matches the
     * crop request code, the new image is uploaded.
     */
    private void onMessage(Message msg) {
        if (photoPicker != null) {
            photoPicker.handleMessage(msg);
            if (msg.what == photoPicker.getCropRequestCode()) {
                uploadBackgroundImage();
            }
        }
    }

    /**
     * Two chained requests: upload the file, then save the first returned address as the
     * background. One loading dialog spans both steps and is dismissed in whichever callback ends
     * the chain, and every outcome reloads with loadData(2).
     */
    private void uploadBackgroundImage() {
        if (photoPicker.getImage() != null) {
            LoadingDialogs.showLoading(activity, R.string.submit);
            List<File> files = new ArrayList<>();
            files.add(new File(photoPicker.getImage().url));
            UserApi.uploadFiles(files, new BaseApiCallback<List<UpdataFileBean>>() {
                @Override
                public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> responseInfo) {
                    UpdataFileBean responseBean = responseInfo.getResultObj().get(0);
                    BaseApiCallback<Object> callback = new BaseApiCallback<Object>() {
                        @Override
                        public void onSuccess(@NonNull RequestBean<Object> req) {
                            LoadingDialogs.dismissLoading();
                            loadData(2);
                        }

                        @Override
                        public void onError(@NonNull String msg, int errorCode) {
                            LoadingDialogs.dismissLoading();
                            loadData(2);
                            ToastUtil.show(activity, msg);
                        }
                    };
                    UserApi.updateBackgroundImage(workerId,
                            responseBean.getAddress(), callback);
                }

                @Override
                public void onError(@NonNull String msg, int errorCode) {
                    LoadingDialogs.dismissLoading();
                    loadData(2);
                    ToastUtil.show(activity, msg);
                }
            });
        }
    }

    /**
     * The picker gets the result before the base class; this matters because the picker's intents
     * were launched from this activity via launchForResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (photoPicker != null) {
            photoPicker.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isShowStatusBarPlaceColor() {
        return false;
    }

    /**
     * Maps scroll to title opacity. The scroll offset is divided by the AutoUtils size for 400 and
     * capped at 1, so with a 400 px divisor a 200 px scroll gives 0.5, and 600 px gives 1.
     */
    private void updateTitleAlpha() {
        float m = AutoUtils.getPercentHeightSize(400);
        float n = scrollView.getScrollY() / m;
        if (n > 1) {
            n = 1f;
        }
        setTitleAlpha(n);
    }

    /**
     * n runs from 0 to 1, and m is its inverse on a 0 to 255 scale. With n = 0, m = 255, so the
     * bar is transparent and the icons are white; with n = 1, m = 0, so the bar is opaque white
     * and the icons are black. n = 0.5 gives m = 127.5, an alpha of 127 and grey icons of 127.
     */
    private void setTitleAlpha(float n) {
        float m = 255 - (n * 255);
        flLayout.setBackgroundColor(Color.argb((int) (255 - m), 255, 255, 255));
        backButton.setColorFilter(Color.argb(255, (int) m, (int) m, (int) m));
        shareButton.setColorFilter(Color.argb(255, (int) m, (int) m, (int) m));
    }
}
