/*
 * Shows the user's bound bank cards in a RecyclerView and offers a button that opens
 * BankCardAddActivity. loadBankCards is the single loading path. It runs in mode 1 on first open
 * and when retrying from the failure view. It runs in mode 2 on pull-to-refresh and whenever the
 * activity restarts, for example after the add screen finishes. Results go to BankCardAdapter,
 * while LoadFailedHelper switches between the loading, failure and content layouts.
 */
package com.soltatro.library.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.BankCardBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.user.adapter.BankCardAdapter;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class BankCardListActivity extends BaseThreadActivity {

    private View redDot;

    /**
     * Handed, together with loadFailedLayout and refreshLayout, to LoadFailedHelper, which toggles
     * them. This class only passes them in.
     */
    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadFailedLayout;
    /**
     * Shows R.mipmap.loading1 at rest. The refresh listener's callbacks swap in R.mipmap.loading
     * and later restore loading1.
     */
    private GifImageView loadingGif;
    private SmartRefreshLayout refreshLayout;
    /**
     * Created as the last step before the first loadBankCards call in initViews. That order
     * matters because loadBankCards dereferences it in every mode.
     */
    private LoadFailedHelper statusManager;
    private BankCardAdapter adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BankCardListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcardlist);
        initViews();
    }

    private void initViews() {
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        ImageView menu01 = findViewById(R.id.menu01);
        redDot = findViewById(R.id.redimg);
        back.setImageResource(R.mipmap.artisan_03);
        title.setText("银行卡");
        title.setVisibility(View.VISIBLE);
        menu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menu01.setVisibility(View.VISIBLE);

        back.setOnClickListener(this::onBackClicked);
        menu01.setOnClickListener(this::onMessageClicked);

        loadingLayout = this.findViewById(R.id.loading_layout);
        loadFailedLayout = this.findViewById(R.id.loadfailed_layout);
        loadingGif = findViewById(R.id.gifImageView);
        AutoRecyclerView bankCardView = findViewById(R.id.autoRecyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        RKAnimationLinearLayout addBut = findViewById(R.id.addBut);

        addBut.setOnClickListener(this::onAddClicked);

        // The adapter is created before being attached, so the field is set before any load
        // callback can call setBankCards.
        adapter = new BankCardAdapter(activity);
        bankCardView.setLayoutManager(new LinearLayoutManager(activity));
        // A zero change duration makes updated rows redraw at once, without the change animation.
        bankCardView.getItemAnimator().setChangeDuration(0L);
        bankCardView.setAdapter(adapter);
        loadingGif.setImageResource(R.mipmap.loading1);

        refreshLayout.b(false);
        // One callback of this listener reloads in mode 2, two others swap the GIF image, and the
        // fourth does nothing.
        refreshLayout.a(new g() {
            @Override
            public void b(@NonNull j refreshLayout) {
                loadBankCards(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshHeader, int height, int maxDragHeight) {
                loadingGif.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshHeader, boolean success) {
                loadingGif.setImageResource(R.mipmap.loading1);
            }

            @Override
            public void a(@NonNull j refreshLayout) {

            }
        });
        // A retry from the failure view reloads in mode 1, so the loading layout appears again
        // while the request runs.
        statusManager = new LoadFailedHelper(loadingLayout, loadFailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                loadBankCards(1);
            }
        };
        // The first load of the screen, made once the adapter, the listener and statusManager all
        // exist.
        loadBankCards(1);
    }

    private void onBackClicked(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        onBackPressed();
    }

    private void onMessageClicked(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        readyGo(BaseApplication.getInstance().getNewsActivityClass());
    }

    private void onAddClicked(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        // Opens the add screen. The new card appears here through the onRestart reload once that
        // screen finishes.
        BankCardAddActivity.start(activity);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart does not run on the first start, so this does not repeat the onCreate load. It
        // runs each time the screen returns after being stopped, such as after BankCardAddActivity
        // finishes.
        loadBankCards(2);
    }

    /**
     * mode 1 calls statusManager.showLoading() before the request. Any other mode, such as 2 for
     * refresh and restart, leaves the current view in place. Both callbacks call refreshLayout.g()
     * first, whatever the mode.
     */
    private void loadBankCards(final int mode) {
        if (mode == 1) {
            statusManager.showLoading();
        }
        UserApi.getBoundBankCards(new BaseApiCallback<List<BankCardBean>>() {
            @Override
            public void onSuccess(RequestBean<List<BankCardBean>> response) {
                refreshLayout.g();
                statusManager.showContent();
                adapter.setBankCards(response.getResultObj());
            }

            @Override
            public void onError(@NonNull String resultMsg, int resultCode) {
                refreshLayout.g();
                // 1004: no bank cards bound yet, show an empty list
                if (resultCode != 1004) {
                    // Any other code shows the failure layout with the server's message, and its
                    // retry calls loadBankCards(1).
                    statusManager.showError(resultMsg, resultCode);
                } else {
                    statusManager.showContent();
                    // An empty list is handed to the adapter, so the content layout shows no cards
                    // instead of the failure layout.
                    adapter.setBankCards(new ArrayList<BankCardBean>());
                }
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on every resume, so the badge reflects messages read on other screens.
        BadgeUtil.updateBadgeView(redDot);
    }
}
