/*
 * Shows a paged list of comments for one target (targetId, targetType) and can let the user post a
 * new one. onCreate reads the extras written by start, then initView wires the header, the
 * EvaluateAdapter, the SmartRefreshLayout listener and a LoadFailedHelper before issuing the first
 * load. Every reload goes through loadData with a mode: the first load and retry use 1, while the
 * listener callbacks, the adapter hook and the dialog hook use 2 or 3. The page field is the only
 * paging state shared by all these callers; it is advanced before a mode-3 request and corrected
 * after the result.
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
import com.soltatro.library.bean.EvaluateBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.service2.ApiRequests;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.ui.evaluate.adapter.EvaluateAdapter;
import com.soltatro.library.ui.evaluate.comment.CommentDialog;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class EvaluateListActivity extends BaseThreadActivity {

    private SmartRefreshLayout refreshLayout;
    private RKAnimationButton redImage;
    private AutoLinearLayout loadingLayout, loadFailedLayout, okLayout;
    private GifImageView gifImage;

    private LoadFailedHelper pageLoader;

    private EvaluateAdapter adapter;

    private int page = 1;
    private String titleName;
    private String targetId;
    private int targetType;
    private int discussMark;

    /**
     * These extra keys must match the getXxxExtra keys read in onCreate.
     */
    public static void start(Activity activity, String titleName, String targetId, int targetType, int discussMark) {
        Intent intent = new Intent(activity, EvaluateListActivity.class);
        intent.putExtra("titleName", titleName);
        intent.putExtra("targetId", targetId);
        intent.putExtra("targetType", targetType);
        intent.putExtra("discussMark", discussMark);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluatelist);
        titleName = getIntent().getStringExtra("titleName");
        targetId = getIntent().getStringExtra("targetId");
        // Without extras, targetType becomes 3 and discussMark becomes 2; only a discussMark of 1
        // shows the review entry below.
        targetType = getIntent().getIntExtra("targetType", 3);
        discussMark = getIntent().getIntExtra("discussMark", 2);
        initView();
    }

    private void initView() {
        ImageView backBtn = findViewById(R.id.back);
        TextView titleText = findViewById(R.id.title);
        ImageView menuImage = findViewById(R.id.menu01);
        redImage = findViewById(R.id.redimg);
        loadingLayout = findViewById(R.id.loading_layout);
        loadFailedLayout = findViewById(R.id.loadfailed_layout);
        gifImage = findViewById(R.id.gifImageView);
        AutoRecyclerView recyclerView = findViewById(R.id.autoRecyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        AutoLinearLayout pingJiaLayout = findViewById(R.id.pingJiaLayout);
        okLayout = findViewById(R.id.ok_layout);

        backBtn.setImageResource(R.mipmap.artisan_03);
        titleText.setText("全部评论");
        titleText.setVisibility(View.VISIBLE);
        menuImage.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menuImage.setVisibility(View.VISIBLE);

        backBtn.setOnClickListener(this::onBackClick);
        menuImage.setOnClickListener(this::onMessageClick);

        // The adapter's refreshList hook reloads from page 1 through mode 2, so the list contents
        // are replaced rather than appended.
        adapter = new EvaluateAdapter(activity) {
            @Override
            protected void refreshList() {
                loadData(2);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.getItemAnimator().setChangeDuration(0L);
        recyclerView.setAdapter(adapter);
        gifImage.setImageResource(R.mipmap.loading1);

        refreshLayout.b(false);
        // Of the four callbacks, the two that take only the layout call loadData with 3 and 2. The
        // two that take a header only swap the gif resource between loading and loading1.
        refreshLayout.a(new g() {

            @Override
            public void a(@NonNull j layout) {
                // 加载下一页
                loadData(3);
            }


            @Override
            public void b(@NonNull j layout) {
                // 刷新
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int i, int i1) {
                gifImage.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean b) {
                gifImage.setImageResource(R.mipmap.loading1);
            }
        });

        // A retry from the failure layout restarts at mode 1, which shows the loading state again
        // and resets page to 1.
        pageLoader = new LoadFailedHelper(loadingLayout, loadFailedLayout, okLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };

        // This must run after pageLoader is assigned, because mode 1 calls pageLoader.showLoading.
        // It must also run after the adapter exists, because the response is written into it.
        loadData(1);

        // A discussMark of 1 shows pingJiaLayout and makes it open the comment dialog; any other
        // value hides it with GONE.
        if (discussMark == 1) {
            pingJiaLayout.setVisibility(View.VISIBLE);
            pingJiaLayout.setOnClickListener(this::onReviewClick);
        } else {
            pingJiaLayout.setVisibility(View.GONE);
        }

    }

    private void onBackClick(View view) {
        // A click refused by ClickUtil is dropped with no action.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void onMessageClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The activity to open is supplied by BaseApplication.getNewsActivityClass rather than
        // named here.
        readyGo(BaseApplication.getInstance().getNewsActivityClass());
    }

    private void onReviewClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        // The dialog posts against the same titleName, targetId and targetType as the list, and a
        // successful submit reloads the list from page 1.
        CommentDialog dialog = new CommentDialog(activity, titleName, targetId, targetType) {
            @Override
            protected void onSubmitSuccess() {
                loadData(2);
            }
        };
        dialog.show();
    }

    // mode: 1 首次加载, 2 刷新, 3 加载更多
    private void loadData(int mode) {
        // Only the first load switches to the loading layout; refresh and load-more keep the
        // current content on screen.
        if (mode == 1) {
            pageLoader.showLoading();
        }

        // A mode other than 1, 2 or 3 requests the current page without changing it.
        int requestPage = page;
        switch (mode) {
            case 1:
                page = 1;
                requestPage = 1;
                break;
            case 2:
                // Refresh asks for page 1 but leaves page untouched until success, so a failed
                // refresh keeps the load-more position.
                requestPage = 1;
                break;
            case 3:
                // For example, page moves from 2 to 3 before the request, and onError moves it
                // back to 2 if the call fails.
                page++;
                requestPage = page;
                break;
        }

        ApiRequests.listDiscussLogs(targetId, targetType, requestPage, new BaseApiCallback<PageBean<EvaluateBean>>() {
            @Override
            public void onSuccess(RequestBean<PageBean<EvaluateBean>> body) {
                pageLoader.showContent();
                refreshLayout.g();
                // Refresh resets page to 1 only here, after a successful reply.
                if (mode == 2) {
                    page = 1;
                }
                // Load-more appends the returned list, while modes 1 and 2 replace the adapter
                // contents.
                if (mode == 3) {
                    adapter.addEvaluates(body.getResultObj().getList());
                } else {
                    adapter.setEvaluates(body.getResultObj().getList());
                }
                // This passes true while page is below the server's page count: page 2 of 3 gives
                // true, and page 3 of 3 gives false.
                refreshLayout.b(!(page >= body.getResultObj().getPages()));
            }

            @Override
            public void onError(@NonNull String message, int errorCode) {
                refreshLayout.g();
                // The empty-state layout is shown for a failed first load, and for a failed
                // refresh only when errorCode is 1004. Other refresh errors leave the current list
                // as it is.
                if (mode == 1 || (mode == 2 && errorCode == 1004)) {
                    pageLoader.showErrorDetail(message, errorCode, "咦～这里什么都没有～", R.mipmap.img_zanwushuju);
                } else if (mode == 3) {
                    ToastUtil.show(activity, message);
                    // This rolls back the increment made before the request, so the next load-more
                    // asks for the same page again. The following call passes false only when
                    // errorCode is 1004.
                    page--;
                    refreshLayout.b(!(errorCode == 1004));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge on redImage is updated after returning from other
        // screens.
        BadgeUtil.updateBadgeView(redImage);
    }


}
