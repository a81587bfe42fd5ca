/*
 * Shows the design images of one house. The house id, name and a type arrive as start's extras.
 * initViews wires the toolbar, a RecyclerView backed by RoomAdapter and the refresh layout, then
 * calls loadData. loadData fills the adapter from ApiRequests.getQuantityRoom and is called from
 * setup, from LoadFailedHelper's retry and from one callback of the listener set on refreshLayout.
 * Its loadType decides whether the page switches to the loading and error views.
 */
package com.soltatro.library.ui.designer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.QuantityRoom;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.ShareUtils;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.ui.designer.adapter.RoomAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.GenericPopupMenu;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class DesignListActivity extends BaseThreadActivity {

    /**
     * Set once in onCreate from the extras; passed to the request, the adapter and the share call.
     */
    private String houseId;
    private String houseName;
    /**
     * Taken from the "type" extra (start's from argument), 0 when absent, and only forwarded to
     * getQuantityRoom.
     */
    private int type;

    private View redDot;

    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadFailedLayout;
    private GifImageView loadingGif;
    private SmartRefreshLayout refreshLayout;
    private LoadFailedHelper pageHelper;

    private RoomAdapter adapter;

    /**
     * Puts the three extras under the keys onCreate reads back; a key changed on one side only
     * leaves that value null or 0.
     */
    public static void start(Activity activity, String houseId, String houseName, int from) {
        Intent intent = new Intent(activity, DesignListActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("houseName", houseName);
        intent.putExtra("type", from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designlist);
        houseId = getIntent().getStringExtra("houseId");
        houseName = getIntent().getStringExtra("houseName");
        type = getIntent().getIntExtra("type", 0);
        initViews();
    }

    private void initViews() {
        ImageView backView = findViewById(R.id.back);
        TextView titleView = findViewById(R.id.title);
        ImageView menuView = findViewById(R.id.menu01);
        redDot = findViewById(R.id.redimg);
        loadingLayout = findViewById(R.id.loading_layout);
        loadFailedLayout = findViewById(R.id.loadfailed_layout);
        loadingGif = findViewById(R.id.gifImageView);
        AutoRecyclerView autoRecyclerView = findViewById(R.id.autoRecyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        backView.setImageResource(R.mipmap.artisan_03);
        titleView.setText("设计图");
        titleView.setVisibility(View.VISIBLE);
        menuView.setImageResource(R.mipmap.menu_more);
        menuView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this::onBackClick);
        menuView.setOnClickListener(view -> showMenu(menuView, view));
        // houseId is already set by onCreate at this point; RoomAdapter stores it and opens
        // QuantityRoomActivity with it.
        adapter = new RoomAdapter(activity, houseId);
        autoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Zero change duration makes rows rebound by notifyDataSetChanged appear at once instead
        // of cross-fading.
        autoRecyclerView.getItemAnimator().setChangeDuration(0);
        autoRecyclerView.setAdapter(adapter);
        // Starts on loading1, the same image the drag-state override below puts back.
        loadingGif.setImageResource(R.mipmap.loading1);
        refreshLayout.b(false);
        refreshLayout.a(new g() {
            @Override
            public void b(@NonNull j refreshFooter) {
                // This callback reloads with loadType 2, so the list stays visible and only some
                // errors replace it.
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g layout, int headHeight, int maxDragHeight) {
                loadingGif.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g layout, boolean isDragging) {
                loadingGif.setImageResource(R.mipmap.loading1);
            }

            @Override
            public void a(@NonNull j refreshHeader) {

            }
        });
        // Retrying from the failed view takes the full path with loadType 1, showing the loading
        // view first.
        pageHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        // The first fetch also uses loadType 1, so the page opens on the loading view.
        loadData(1);
    }

    private void onBackClick(View view) {
        // Clicks are dropped whenever ClickUtil.isClickAllowed returns false, same as in showMenu.
        if (!ClickUtil.isClickAllowed()) return;
        onBackPressed();
    }

    private void showMenu(ImageView menuView, View view) {
        if (!ClickUtil.isClickAllowed()) return;
        List<Message> messages = new ArrayList<>();
        // Item order matters: onItemClick dispatches on position, so the first entry opens the
        // news activity and the second shares the design plan.
        messages.add(AppCommonUtils.createMessage(R.mipmap.spxqy_icon_xiaoxi, "消息"));
        messages.add(AppCommonUtils.createMessage(R.mipmap.spxqy_icon_fenxiang, "分享"));
        new GenericPopupMenu<Message>(activity, messages, menuView, 2) {
            @Override
            protected void onItemClick(Message item, int position) {
                switch (position) {
                    case 0:
                        readyGo(BaseApplication.getInstance().getNewsActivityClass());
                        break;
                    case 1:
                        ShareUtils.shareDesignPlan(activity, houseId, houseName);
                        break;
                }
            }

            @Override
            protected void bindItem(Message item, ImageView imageView, TextView textView) {
                // bindItem reads the icon id from what and the label from obj, so every entry
                // built for this menu must set both fields.
                imageView.setImageResource(item.what);
                textView.setText((String) item.obj);
            }
        };
    }

    /**
     * loadType 1 resets the page through showLoading before requesting. loadType 2 leaves the
     * current views as they are.
     */
    private void loadData(int loadType) {
        if (loadType == 1)
            pageHelper.showLoading();
        ApiRequests.getQuantityRoom(houseId, type, new BaseApiCallback<QuantityRoom>() {
            @Override
            public void onSuccess(RequestBean<QuantityRoom> requestBean) {
                refreshLayout.g();
                pageHelper.showContent();
                // The whole list comes from getDesignImageList of the result and replaces the
                // adapter's rows; nothing is appended.
                QuantityRoom quantityRoom = requestBean.getResultObj();
                adapter.setRooms(quantityRoom.getDesignImageList());
            }

            @Override
            public void onError(@NonNull String errorMessage, int errorCode) {
                refreshLayout.g();
                // Every loadType 1 failure shows the error view, but a loadType 2 failure does so
                // only for code 1004; for example, code 500 on a type 2 reload leaves the current
                // list in place.
                if (loadType == 1 || (loadType == 2 && errorCode == 1004))
                    pageHelper.showError(errorMessage, errorCode);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge is recalculated after returning from the news
        // activity opened by the menu.
        BadgeUtil.updateBadgeView(redDot);
    }
}
