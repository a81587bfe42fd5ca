/*
 * Shows a paged list of the member's addresses loaded through UserApi.getAddressPage, and either
 * opens a tapped address for editing or returns it as JSON to the caller, depending on fromType.
 * start launches the screen with request code 1006. onCreate reads the extras, then initViews
 * wires the adapter, refresh callbacks and load-failed helper before the first loadPage(1).
 * loadPage is the single loading path: type 1 is the first or retry load with the full loading
 * state, type 2 re-requests page one, and type 3 fetches the next page. All three types share
 * pageIndex, and results for code 1006 come back through onActivityResult.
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
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.MemberAddressBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.user.adapter.AddressAdapter;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.google.gson.Gson;
import com.ruking.frame.library.view.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class AddressListActivity extends BaseThreadActivity {

    /**
     * Sent to every getAddressPage request; when it equals 2, EditAddressActivity receives the
     * flag 1, otherwise 0.
     */
    private int renovationType;
    /**
     * With 0, tapping an address opens it for editing and edit results reload the list; with any
     * other value the screen hands an address back to its caller and finishes.
     */
    private int fromType;
    private String workerTypeId;
    private AddressAdapter addressAdapter;

    private LoadFailedHelper loadingHelper;

    private SmartRefreshLayout refreshLayout;
    private AutoLinearLayout loadingLayout, loadFailedLayout;
    private GifImageView loadingGif;
    private View redDot;
    /**
     * 1-based number of the last page merged into the adapter; loadPage advances it for type 3,
     * resets it for types 1 and 2, and rolls it back when a type 3 request fails.
     */
    private int pageIndex = 1;

    public static void start(Activity activity, int renovationType, int fromType) {
        // Same launch with an empty workerTypeId.
        start(activity, renovationType, "", fromType);
    }

    public static void start(Activity activity, int renovationType, String workerTypeId, int fromType) {
        Intent intent = new Intent(activity, AddressListActivity.class);
        intent.putExtra("renovationType", renovationType);
        intent.putExtra("fromType", fromType);
        intent.putExtra("workerTypeId", workerTypeId);
        // onActivityResult only reacts to this same request code 1006.
        activity.startActivityForResult(intent, 1006);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        renovationType = getIntent().getIntExtra("renovationType", 0);
        fromType = getIntent().getIntExtra("fromType", 0);
        // Passed unchanged into every getAddressPage call.
        workerTypeId = getIntent().getStringExtra("workerTypeId");
        initViews();
    }

    private void initViews() {
        ImageView backButton = findViewById(R.id.back);
        TextView titleView = findViewById(R.id.title);
        ImageView menuButton = findViewById(R.id.menu01);
        redDot = findViewById(R.id.redimg);
        loadingLayout = findViewById(R.id.loading_layout);
        loadFailedLayout = findViewById(R.id.loadfailed_layout);
        loadingGif = findViewById(R.id.gifImageView);
        AutoRecyclerView recyclerView = findViewById(R.id.autoRecyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        TextView addButtonText = findViewById(R.id.but_tv);
        View addButton = findViewById(R.id.but);

        backButton.setImageResource(R.mipmap.artisan_03);
        titleView.setText("我的地址");
        titleView.setVisibility(View.VISIBLE);
        menuButton.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menuButton.setVisibility(View.VISIBLE);
        addButtonText.setText("新建地址");

        backButton.setOnClickListener(this::onBackClick);
        menuButton.setOnClickListener(this::onMenuClick);
        addButton.setOnClickListener(this::onNewAddressClick);

        addressAdapter = new AddressAdapter(activity) {

            @Override
            protected void onAddressEdit(MemberAddressBean bean) {
                // Uses the same renovationType-to-flag mapping as the selection and new-address
                // paths.
                EditAddressActivity.start(activity, bean.getId(), renovationType == 2 ? 1 : 0);
            }

            @Override
            protected void onAddressSelected(MemberAddressBean bean) {
                // fromType 0 treats a tap like an edit; otherwise the whole bean goes back as a
                // Gson JSON string under "data", and the screen closes.
                if (fromType == 0) {
                    EditAddressActivity.start(activity, bean.getId(), renovationType == 2 ? 1 : 0);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("data", new Gson().toJson(bean));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A zero change duration makes rows redraw at once on change notifications instead of
        // cross-fading.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        recyclerView.setAdapter(addressAdapter);
        loadingGif.setImageResource(R.mipmap.loading1);
        refreshLayout.b(false);
        // Of the two single-argument callbacks, the first calls loadPage(3) for the next page and
        // the second calls loadPage(2) for page one; the other two only swap the loading GIF
        // image.
        refreshLayout.a(new g() {
            @Override
            public void a(@NonNull j header) {
                loadPage(3);
            }

            @Override
            public void b(@NonNull j header) {
                loadPage(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int offset, int extent) {
                 loadingGif.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g footer, boolean success) {
                loadingGif.setImageResource(R.mipmap.loading1);
            }
        });

        // Retry from the failed view repeats a full type 1 load, starting again at page 1.
        loadingHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                loadPage(1);
            }
        };

        // Must run after loadingHelper is built, because loadPage(1) calls
        // loadingHelper.showLoading first.
        loadPage(1);
    }

    private void onBackClick(View v) {
        // When ClickUtil does not allow the click, nothing happens.
        if (!ClickUtil.isClickAllowed()) return;
        onBackPressed();
    }

    private void onMenuClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        readyGo(SoltatroApp.getInstance().getNewsActivityClass());
    }

    private void onNewAddressClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        EditAddressActivity.start(activity, "", renovationType == 2 ? 1 : 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge each time the screen comes back to the front.
        BadgeUtil.updateBadgeView(redDot);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1006 with RESULT_OK are handled; other results are
        // ignored.
        if (requestCode == 1006 && resultCode == RESULT_OK) {
            if (fromType == 0) {
                loadPage(2);
            } else {
                Intent intent = new Intent();
                // Forwards the returned "data" string to this screen's caller, or an empty string
                // when no intent came back.
                intent.putExtra("data", data == null ? "" : data.getStringExtra("data"));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Worked example: after three pages, pageIndex is 3; type 3 raises it to 4 and requests page
     * 4; type 2 requests page 1 but leaves pageIndex at 3 until the request succeeds; type 1
     * resets it to 1 at once.
     */
    private void loadPage(final int loadType) {
        if (loadType == 1) {
            loadingHelper.showLoading();
        }
        // currentIndex is the page number actually sent; each case below sets it.
        int currentIndex = pageIndex;
        switch (loadType) {
            case 1:
                pageIndex = 1;
                currentIndex = pageIndex;
                break;
            case 2:
                // a refresh always requests the first page
                currentIndex = 1;
                break;
            case 3:
                // Incremented before the request; onError decrements it, so a failed page can be
                // requested again.
                pageIndex++;
                currentIndex = pageIndex;
                break;
        }

        UserApi.getAddressPage(renovationType, workerTypeId, currentIndex, new BaseApiCallback<PageBean<MemberAddressBean>>() {
            @Override
            public void onSuccess(RequestBean<PageBean<MemberAddressBean>> bean) {
                loadingHelper.showContent();
                refreshLayout.g();
                // After a successful refresh the list holds only page one, so the next type 3 load
                // asks for page 2.
                if (loadType == 2) pageIndex = 1;

                // Next-page results are appended; types 1 and 2 replace the whole list.
                if (loadType == 3) {
                    addressAdapter.addAddresses(bean.getResultObj().getList());
                } else {
                    addressAdapter.setAddresses(bean.getResultObj().getList());
                }
                // True while pages remain, e.g. pageIndex 2 with 3 pages gives true, and pageIndex
                // 3 gives false.
                refreshLayout.b(pageIndex < bean.getResultObj().getPages());
            }

            @Override
            public void onError(@NonNull String message, int code) {
                refreshLayout.g();
                // Type 1 errors always show the failed view. Type 2 errors show it only for code
                // 1004; otherwise the current list stays. Type 3 errors show a toast, undo the
                // page increment, and pass code != 1004 to refreshLayout.b.
                if (loadType == 1 || (loadType == 2 && code == 1004)) {
                    loadingHelper.showError(message, code);
                } else if (loadType == 3) {
                    ToastUtil.show(activity, message);
                    pageIndex--;
                    refreshLayout.b(code != 1004);
                }
            }
        });
    }
}
