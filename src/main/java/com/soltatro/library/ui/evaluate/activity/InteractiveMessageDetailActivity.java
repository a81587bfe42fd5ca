/*
 * Shows one interactive message in detail: the dynamic entry in the upper list, its attached
 * evaluation in the lower list, and an evaluate button while the entry is unevaluated. The three
 * extras read in onCreate go unchanged into every detail request, so every reload fetches the same
 * message. loadData is the only path to the server. The first load (type 1) drives the loading and
 * failure screens. Silent reloads (type 2) come from the refresh listener, both adapters, the
 * comment dialog and onRestart. Each successful response is passed to bindDetail, which rebuilds
 * both lists from the returned bean.
 */
package com.soltatro.library.ui.evaluate.activity;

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
import com.soltatro.library.bean.DecorateDynamicBean;
import com.soltatro.library.bean.EvaluateBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.service.ApiRequests;
import com.soltatro.library.ui.evaluate.adapter.EvaluateAdapter;
import com.soltatro.library.ui.evaluate.comment.CommentDialog;
import com.soltatro.library.ui.house.adapter.DecorateDynamicAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class InteractiveMessageDetailActivity extends BaseThreadActivity {

    private RKAnimationButton redImg;
    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadFailedLayout;
    private GifImageView gifImageView;
    private AutoRecyclerView dynamicRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private AutoLinearLayout pingJiaLayout;
    private AutoLinearLayout okLayout;

    private String messageDiscussLogId;
    private String sourceMessageTypeId;
    private String sourceMessageId;

    private EvaluateAdapter evaluateAdapter;
    private LoadFailedHelper loadFailedHelper;

    /**
     * Puts the three identifiers under the keys onCreate reads back; bindDetail and onDiscussClick
     * call equals on sourceMessageTypeId, so that one must not be null.
     */
    public static void start(Activity activity,String messageDiscussLogId,String sourceMessageTypeId,String sourceMessageId){
        Intent intent = new Intent(activity, InteractiveMessageDetailActivity.class);
        intent.putExtra("messageDiscussLogId",messageDiscussLogId);
        intent.putExtra("sourceMessageTypeId",sourceMessageTypeId);
        intent.putExtra("sourceMessageId",sourceMessageId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interactivemessagedetail);
        messageDiscussLogId = getIntent().getStringExtra("messageDiscussLogId");
        sourceMessageTypeId = getIntent().getStringExtra("sourceMessageTypeId");
        sourceMessageId = getIntent().getStringExtra("sourceMessageId");
        initViews();
    }

    private void initViews() {
        ImageView back = (ImageView) findViewById(R.id.back);
        TextView title = (TextView) findViewById(R.id.title);
        ImageView menu01 = (ImageView) findViewById(R.id.menu01);

        redImg = (RKAnimationButton) findViewById(R.id.redimg);
        loadingLayout  = (AutoLinearLayout) findViewById(R.id.loading_layout);
        loadFailedLayout  = (AutoLinearLayout) findViewById(R.id.loadfailed_layout);
        gifImageView = (GifImageView) findViewById(R.id.gifImageView);
        dynamicRecyclerView = (AutoRecyclerView) findViewById(R.id.autoRecyclerView01);
        AutoRecyclerView autoRecyclerView02 = (AutoRecyclerView) findViewById(R.id.autoRecyclerView02);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        pingJiaLayout = (AutoLinearLayout) findViewById(R.id.pingJiaLayout);
        okLayout = (AutoLinearLayout) findViewById(R.id.ok_layout);

        back.setImageResource(R.mipmap.artisan_03);
        title.setText("动态详情");
        title.setVisibility(View.VISIBLE);
        menu01.setVisibility(View.VISIBLE);
        menu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        back.setOnClickListener(v -> onBackClick(v));
        menu01.setOnClickListener(v -> onMenuClick(v));

        dynamicRecyclerView.setNestedScrollingEnabled(false);
        dynamicRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Both lists have nested scrolling off and a zero change-animation duration, so a row
        // rebound after a reload is replaced without the default change animation.
        dynamicRecyclerView.getItemAnimator().setChangeDuration(0);

        autoRecyclerView02.setNestedScrollingEnabled(false);
        autoRecyclerView02.setLayoutManager(new LinearLayoutManager(activity));
        autoRecyclerView02.getItemAnimator().setChangeDuration(0);
        // Created once and kept for the activity's life; bindDetail only swaps its evaluates, and
        // its refreshList hook starts a silent type 2 reload.
        evaluateAdapter = new EvaluateAdapter(activity) {
            @Override
            protected void refreshList() {
                loadData(2);
            }
        };
        autoRecyclerView02.setAdapter(evaluateAdapter);
        gifImageView.setImageResource(R.mipmap.loading1);
        refreshLayout.b(false);
        // In this listener, b starts a silent reload, the two header callbacks swap the animated
        // image between loading and loading1, and the single-argument a does nothing.
        refreshLayout.a(new g() {
            @Override
            public void a(@NonNull j refreshLayout) {

            }

            @Override
            public void b(@NonNull  j refreshLayout) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int headHeight, int maxDragHeight) {
                gifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean success) {
                gifImageView.setImageResource(R.mipmap.loading1);
            }
        });
        // okLayout is the content view the helper shows and hides; a retry repeats the type 1
        // path, so the loading view appears again.
        loadFailedHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, okLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        // Sent only after the helper and refreshLayout exist, because loadData and its callbacks
        // use both.
        loadData(1);
    }

    private void onBackClick(View v) {
        // Every click handler in this class is gated by ClickUtil.isClickAllowed; a rejected click
        // is dropped.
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

    /**
     * type 1 shows the loading view and any error; type 2 keeps the current content on failure
     * unless the tag is 1004.
     */
    private void loadData(final int type){
        if (type == 1)
            loadFailedHelper.showLoading();
        ApiRequests.loadInteractiveMessageDetail(messageDiscussLogId, sourceMessageTypeId, sourceMessageId, new BaseApiCallback<DecorateDynamicBean>() {
            @Override
            public void onSuccess(RequestBean<DecorateDynamicBean> requestBean) {
                // A success without a result object is routed to onError with tag 1004, so even a
                // silent type 2 reload then replaces the content with the failure view.
                if (requestBean.getResultObj() == null) {
                    onError("查无数据", 1004);
                    return;
                }
                loadFailedHelper.showContent();
                refreshLayout.g();
                bindDetail(requestBean.getResultObj());
            }

            @Override
            public void onError(@NonNull String message, int tag) {
                refreshLayout.g();
                if (type == 1 || (type == 2 && tag == 1004))
                    loadFailedHelper.showError(message, tag);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another activity reloads without the loading view.
        loadData(2);
    }

    private void bindDetail(final DecorateDynamicBean bean){

        // The upper list always holds exactly this bean; the lower list holds its discuss entry,
        // or stays empty when getDiscuss returns null.
        List<DecorateDynamicBean> data = new ArrayList();
        List<EvaluateBean> evaluates = new ArrayList();
        final EvaluateBean evaluateBean = bean.getDiscuss();
        data.add(bean);
        if (evaluateBean != null)
            evaluates.add(evaluateBean);
        // A new adapter is built on every bind, taking 4 when sourceMessageTypeId is "15" and 3
        // otherwise; its refresh hook also reloads silently.
        DecorateDynamicAdapter adapter = new DecorateDynamicAdapter(activity, sourceMessageTypeId.equals("15") ? 4 : 3) {
            @Override
            protected void refresh() {
                loadData(2);
            }
        };
        dynamicRecyclerView.setAdapter(adapter);
        adapter.setItems(data);
        evaluateAdapter.setEvaluates(evaluates);
        if (bean.getDiscussMark() == 1) {//1：该动态未点评,否则已点评
            pingJiaLayout.setVisibility(View.VISIBLE);
            // The listener is set again on each bind, so the dialog always receives the newest
            // bean.
            pingJiaLayout.setOnClickListener(v -> onDiscussClick(bean, v));
        } else {
            pingJiaLayout.setVisibility(View.GONE);
        }
    }

    private void onDiscussClick(final DecorateDynamicBean bean, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        CommentDialog pCommentDialog;
        // For type "15" the dialog gets the bean's own id and 6, otherwise its source id and 3; a
        // successful submit reloads, and the new discuss mark then decides whether the button
        // stays.
        pCommentDialog = new CommentDialog(activity,
                bean.getWorkerName(), sourceMessageTypeId.equals("15") ? bean.getId() : bean.getSourceId(),
                sourceMessageTypeId.equals("15") ? 6 : 3) {
            @Override
            protected void onSubmitSuccess() {
                loadData(2);
            }
        };
        pCommentDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation.
        BadgeUtil.updateBadgeView(redImg);
    }
}
