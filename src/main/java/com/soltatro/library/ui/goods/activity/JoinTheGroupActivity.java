/*
 * Shows one group order fetched by its group id and goods number, and keeps its countdown running.
 * onCreate reads the two ids and builds the views and helpers in initViews, then loadData fetches
 * the group. Each successful fetch stores the result in group, and bindGroup redraws the goods,
 * the members, the missing count and a CountDownTimer. When that timer ends it fetches again,
 * which rebinds and starts a fresh timer. So group and countDownTimer are shared by the load, the
 * clicks and onDestroy, and the join and share clicks do nothing until a fetch has filled group.
 */
package com.soltatro.library.ui.goods.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.ActivityGroupBean;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.JoinTheGroupBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.ShareUtils;
import com.soltatro.library.net.api.service2.ApiRequests;
import com.soltatro.library.ui.goods.dialog.GoodsDialog;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.TextFormatter;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 参与拼单: one group order (from a shared group card), with its members, the time left and the
 * people still missing; joining opens the goods dialog for a group order.
 */
public class JoinTheGroupActivity extends BaseThreadActivity {

    /**
     * The extras keys must match those read in onCreate. Both ids go unchanged into the group
     * request and into the share.
     */
    public static void start(Activity activity, String activityGroupId, String goodsSn) {
        Intent intent = new Intent(activity, JoinTheGroupActivity.class);
        intent.putExtra("activityGroupId", activityGroupId);
        intent.putExtra("goodsSn", goodsSn);
        activity.startActivity(intent);
    }

    private String activityGroupId;
    private String goodsSn;

    private RKAnimationButton redButton;
    private ImageView goodsImage;
    private TextView nameText;
    private TextView priceText;
    private TextView surplusText;
    private TextView timeText;
    private AutoLinearLayout memberLayout;
    private LoadFailedHelper loadHelper;
    private GoodsDialog goodsDialog;
    private CountDownTimer countDownTimer;
    /**
     * Null until the first fetch succeeds and replaced on each later fetch. The click handlers
     * check it before use.
     */
    private JoinTheGroupBean group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jointhegroup);
        // The ids are read before initViews because loadData, called right after, sends them in
        // the request.
        activityGroupId = getIntent().getStringExtra("activityGroupId");
        goodsSn = getIntent().getStringExtra("goodsSn");
        initViews();
        // Runs after initViews because loadData(1) calls loadHelper, which initViews creates.
        loadData(1);
    }

    private void initViews() {
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        ImageView menu = findViewById(R.id.menu01);
        redButton = findViewById(R.id.redimg);
        AutoLinearLayout loadingLayout = findViewById(R.id.loading_layout);
        AutoLinearLayout loadFailedLayout = findViewById(R.id.loadfailed_layout);
        AutoLinearLayout okLayout = findViewById(R.id.ok_layout);
        goodsImage = findViewById(R.id.imageUrl);
        nameText = findViewById(R.id.goodsName);
        priceText = findViewById(R.id.price);
        surplusText = findViewById(R.id.surplusNumber);
        timeText = findViewById(R.id.surplusTime);
        memberLayout = findViewById(R.id.memberLayout);

        back.setImageResource(R.mipmap.artisan_03);
        title.setText("参与拼单");
        title.setVisibility(View.VISIBLE);
        menu.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menu.setVisibility(View.VISIBLE);
        back.setOnClickListener(this::onBackClick);
        menu.setOnClickListener(this::onMenuClick);
        findViewById(R.id.but01).setOnClickListener(this::onShareClick);
        findViewById(R.id.but02).setOnClickListener(this::onJoinClick);

        // Built once here and reused by every join click, which hands it the current activity
        // group before showing it.
        goodsDialog = new GoodsDialog(activity, 0) {
            @Override
            protected boolean isFromCart() {
                return false;
            }

            @Override
            public void onOrderSubmitted(String sn, int stateType) {
            }

            @Override
            protected void onDialogClosed() {
            }
        };
        // Retry goes through loadData(1), so the loading screen shows again before the new request
        // is sent.
        loadHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, okLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
    }

    /**
     * loadType 1 is the first load or a retry and shows the loading screen. 2 comes from the
     * finished countdown and refetches while the current content stays visible. On error the error
     * screen is shown for either type.
     */
    private void loadData(int loadType) {
        if (loadType == 1) {
            loadHelper.showLoading();
        }
        ApiRequests.listGroupOrderById(activityGroupId, goodsSn, new BaseApiCallback<JoinTheGroupBean>() {
            @Override
            public void onSuccess(RequestBean<JoinTheGroupBean> bean) {
                loadHelper.showContent();
                // The result replaces group before bindGroup reads it, so the click handlers work
                // on the same data the screen shows.
                group = bean.getResultObj();
                bindGroup();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                loadHelper.showError(message, code);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void bindGroup() {
        GoodsProductBean goods = group.getGoods();
        ActivityGroupBean activityGroup = group.getActivityGroup();
        // With no goods in the result, the image, name and price keep whatever an earlier bind
        // set.
        if (goods != null) {
            ImageLoader.loadImage(activity, goods.getGoodsIcoImageUrl(), goodsImage, R.mipmap.wuxianshitupian);
            nameText.setText(goods.getGoodsName());
            priceText.setText(TextFormatter.formatPrice(goods.getActivityPrice(), goods.getUnitName()));
        }
        // Cleared first so that a rebind after the countdown reload shows each member once,
        // instead of adding rows under the old ones.
        memberLayout.removeAllViews();
        if (group.getMemberList() != null) {
            for (ActivityGroupBean member : group.getMemberList()) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_jointhegroup_member, memberLayout, false);
                ImageLoader.loadImage(activity, member.getMemberHeadUrl(), (ImageView) view.findViewById(R.id.avatar), R.mipmap.wuxianshitupian);
                ((TextView) view.findViewById(R.id.name)).setText(member.getMemberNickName());
                memberLayout.addView(view);
            }
        }
        // Any running timer is stopped before a new one may start; otherwise a reload would leave
        // two timers writing timeText. It is stopped even when the new result has no activity
        // group.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (activityGroup != null) {
            // Missing people is the group size minus those already joined. For example,
            // groupNumber 5 and groupAlreadyNumber 3 give 还差2人拼单成功, and the share click sends the
            // same difference.
            surplusText.setText("还差" + (activityGroup.getGroupNumber() - activityGroup.getGroupAlreadyNumber()) + "人拼单成功");
            if (activityGroup.getBuySurplusTimeOfGroup() > 0) {
                // The remaining time is used as milliseconds with a 1000 ms step, so onTick
                // rewrites the label about once a second until it runs out.
                countDownTimer = new CountDownTimer(activityGroup.getBuySurplusTimeOfGroup(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        timeText.setText("剩余" + DateUtil.formatDuration(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        // Skipped once the activity is destroyed, so no request starts for a
                        // closed page. Otherwise the reload rebinds and creates the next timer.
                        if (!isDestroyed()) {
                            loadData(2);
                        }
                    }
                };
                countDownTimer.start();
            } else {
                // With no time left, the label is cleared and no timer runs.
                timeText.setText("");
            }
        }
    }

    private void onJoinClick(View v) {
        // Ignored until a fetch has filled group with goods, and for clicks ClickUtil does not
        // allow.
        if (!ClickUtil.isClickAllowed() || group == null || group.getGoods() == null) {
            return;
        }
        // The activity group is set before show so that the dialog opens with this group order's
        // data.
        goodsDialog.setActivityGroup(group.getActivityGroup());
        goodsDialog.show(group.getGoods(), 3, 8);
    }

    private void onShareClick(View v) {
        // Needs both the goods and the activity group, since the share uses the goods name, the
        // price and the missing count.
        if (!ClickUtil.isClickAllowed() || group == null || group.getGoods() == null
                || group.getActivityGroup() == null) {
            return;
        }
        ActivityGroupBean activityGroup = group.getActivityGroup();
        ShareUtils.shareGroupBuy(activity, activityGroupId, goodsSn, group.getGoods().getGoodsName(),
                group.getGoods().getActivityPrice(), "order_share_group",
                activityGroup.getGroupNumber() - activityGroup.getGroupAlreadyNumber());
    }

    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void onMenuClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        readyGo(BaseApplication.getInstance().getNewsActivityClass());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge on the red button is redrawn when the user comes back
        // from another page.
        BadgeUtil.updateBadgeView(redButton);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to the views after destroy. onFinish also
        // checks isDestroyed before it reloads.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
