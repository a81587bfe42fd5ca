/*
 * Shows a searchable, sortable, paged list of supervisor houses fetched through
 * HouseApi.getSupHouses. The query text, sort mode, the sortNum extra and a cached location feed
 * each request built in loadData. The load type (1 new search, 2 refresh, 3 next page) decides
 * whether results replace or extend the adapter and how pageNum moves. Searches go through a
 * Handler message delayed by 500 ms or 0 ms, so the load runs after the current UI work ends.
 * initViews relies on this: when showType is 0, its updateSearchMode call queues the first load
 * before loadingHelper has been created. Successful new searches are saved to a history list in
 * AppCacheStore and shown as tappable tags.
 */
package com.app.djartisan.ui.supervisor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.app.djartisan.R;
import com.app.djartisan.ui.supervisor.adapter.SupHouseAdapter;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.SupHouseBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.ui.news.util.EventTracker;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.LocationHelper;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.AutoViewGroup;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 监理工地搜索列表
 */
public class SupHouseListActivity extends BaseThreadActivity {

    @BindView(R.id.search)
    ClearWriteEditText mSearch;
    @BindView(R.id.view01flow)
    RKFlowLayout mView01flow;
    @BindView(R.id.view01)
    AutoLinearLayout mView01;
    @BindView(R.id.moRen)
    TextView mMoRen;
    @BindView(R.id.juLi)
    TextView mJuLi;
    @BindView(R.id.jiaGeTv)
    TextView mJiaGeTv;
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.searchTv)
    TextView mSearchTv;
    @BindView(R.id.jiaGeImage)
    ImageView mJiaGeImage;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    @BindView(R.id.autoRecyclerView)
    AutoRecyclerView mAutoRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.jiaGe)
    AutoLinearLayout mJiaGe;
    @BindView(R.id.data_layout)
    AutoLinearLayout mDataLayout;

    /**
     * What the Handler message carries for a pending search. It is removed before each re-send, so
     * at most one search is ever pending.
     */
    private final int SEARCH = 1;
    /**
     * Page last requested for the list. Type 1 sets it to 1, type 3 raises it before the request
     * and lowers it again if that request fails, and a successful type 2 reply resets it to 1.
     */
    private int pageNum = 1;
    /**
     * Bumped by each type 1 or 2 load. onSuccess ignores any reply whose captured value no longer
     * matches.
     */
    private int queryGeneration;
    /**
     * Comes from the start extra and defaults to 1. Only the value 8 shows the price sort tab, and
     * the value is passed unchanged to every request.
     */
    private int sortNum;
    /**
     * Cached after the first successful lookup, so distance sorting asks for a location only while
     * this is null.
     */
    private AMapLocation location;
    private int sortMode; // 0：默认；1：距离；2、3：价格
    private int showType; // 0：显示搜索按钮；1：显示输入框
    private SupHouseAdapter adapter;

    private LoadFailedHelper loadingHelper; // 加载中/加载失败状态切换

    /**
     * Opens the list. sortNum and showType travel as intent extras that onCreate reads back.
     */
    public static void start(Activity activity, int sortNum, int showType) {
        Intent intent = new Intent(activity, SupHouseListActivity.class);
        intent.putExtra("sortNum", sortNum);
        intent.putExtra("showType", showType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suphouselist);
        sortNum = getIntent().getIntExtra("sortNum", 1);
        showType = getIntent().getIntExtra("showType", 0);
        initViews();
    }

    private void initViews() {
        if (sortNum == 8) {
            mJiaGe.setVisibility(View.VISIBLE);
        } else {
            mJiaGe.setVisibility(View.GONE);
        }
        adapter = new SupHouseAdapter(activity);
        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        // A change duration of zero makes rebound items appear at once instead of animating the
        // change.
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0);
        mAutoRecyclerView.setAdapter(adapter);

        // Colours the tabs for the initial sortMode 0. Through updateSearchMode, it also queues
        // the first load when showType is 0.
        updateSortTabs();
        updateSearchMode();

        // Hidden at first. refreshHistoryTags shows it again only if saved history exists.
        mView01.setVisibility(View.GONE);
        refreshHistoryTags();
        mSearch.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box hides the results, including the setText("") done by
                // updateSearchMode. A later search message shows them again.
                if (mSearch.getText().toString().trim().length() <= 0) {
                    mDataLayout.setVisibility(View.GONE);
                }
            }
        });

        // Retrying from the error view repeats a full new search, which resets paging to the first
        // page.
        loadingHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        mGifImageView.setImageResource(R.mipmap.loading1);
        // The listener's first two callbacks map to loadData(3), which appends the next page, and
        // loadData(2), which reloads page one. The other two only swap the loading gif image.
        mRefreshLayout.b(false);
        mRefreshLayout.a(new g() {
            @Override
            public void a(@NonNull j refreshLayout) {
                loadData(3);
            }

            @Override
            public void b(@NonNull j refreshLayout) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int percent, int offset) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean isDragging) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }
        });
    }

    /**
     * Every message, whatever its what value, runs a new search: it drops focus, hides the
     * keyboard, shows the results area and calls loadData(1).
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mSearch.clearFocus();
            EventTracker.hideKeyboard(activity);
            mDataLayout.setVisibility(View.VISIBLE);
            loadData(1);
        }
    };

    /**
     * Only the IME search action is consumed. An empty query hides the results and the keyboard
     * without loading. A non-empty query schedules a search 500 ms later, replacing any search
     * still pending.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (mSearch.getText().toString().trim().length() <= 0) {
                mDataLayout.setVisibility(View.GONE);
                EventTracker.hideKeyboard(activity);
            } else {
                handler.removeMessages(SEARCH);
                handler.sendEmptyMessageDelayed(SEARCH, 500);
            }
            return true;
        }
        return false;
    }

    /**
     * type：1 首次加载；2 下拉刷新；3 加载更多
     */
    private void loadData(int type) {
        // Only a new search shows the full loading view; refresh and next-page loads keep the list
        // on screen.
        if (type == 1) {
            loadingHelper.showLoading();
        }
        // The local page is the one sent. Type 2 sends page 1 but leaves the field alone until
        // success, so a failed refresh keeps the paging position. Type 3 raises the field first:
        // for example, 2 becomes 3 and page 3 is requested.
        int pageNum = this.pageNum;
        switch (type) {
            case 1:
                this.pageNum = 1;
                pageNum = this.pageNum;
                break;
            case 2:
                pageNum = 1;
                break;
            case 3:
                this.pageNum++;
                pageNum = this.pageNum;
                break;
        }
        // Distance sorting needs coordinates, so the first such load starts a location lookup and
        // returns. On success the location is cached and the same load type runs again; otherwise
        // the error view shows code 1001.
        if (sortMode == 1 && location == null) {
            new LocationHelper(activity) {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    if (amapLocation != null) {
                        location = amapLocation;
                        loadData(type);
                    } else {
                        loadingHelper.showError("定位失败，请打开定位", 1001);
                    }
                }

                @Override
                public void onLocationFailed() {
                    loadingHelper.showError("定位失败，请打开定位", 1001);
                }
            };
            return;
        }
        // A load-more answer that comes after a new search or refresh has started is dropped.
        final int generation = type == 3 ? queryGeneration : ++queryGeneration;
        // Latitude and longitude are sent as strings only for distance sorting and as null
        // otherwise. The query is the trimmed box text, which may be empty.
        HouseApi.getSupHouses(pageNum, sortNum, sortMode,
                sortMode == 1 ? "" + location.getLatitude() : null,
                sortMode == 1 ? "" + location.getLongitude() : null,
                mSearch.getText().toString().trim(),
                new BaseApiCallback<PageBean<SupHouseBean>>() {
                    @Override
                    public void onSuccess(RequestBean<PageBean<SupHouseBean>> requestBean) {
                        // A stale reply is discarded before it touches the list. For example, a
                        // type 3 request sent with generation 4 that lands after a refresh moved
                        // the counter to 5 is dropped.
                        if (generation != queryGeneration) {
                            return;
                        }
                        mRefreshLayout.g();
                        loadingHelper.showContent();
                        // History is saved only for type 1 loads that succeed, so queries that
                        // fail are never stored.
                        if (type == 1) {
                            saveHistory(mSearch.getText().toString().trim());
                        }
                        if (type == 2) {
                            SupHouseListActivity.this.pageNum = 1;
                        }
                        // Next-page results are appended; type 1 and type 2 results replace the
                        // list.
                        if (type == 3) {
                            adapter.addHouses(requestBean.getResultObj().getList());
                        } else {
                            adapter.setHouses(requestBean.getResultObj().getList());
                        }
                        // More pages remain while pageNum is below the total. For example, page 2
                        // of 3 gives true and page 3 of 3 gives false.
                        mRefreshLayout.b(SupHouseListActivity.this.pageNum < requestBean.getResultObj().getPages());
                    }

                    @Override
                    public void onError(@NonNull String info, int code) {
                        mRefreshLayout.g();
                        // A failed type 1 load, or a type 2 load with code 1004, shows the error
                        // view. Other refresh errors leave the current list in place.
                        if (type == 1 || (type == 2 && code == 1004)) {
                            loadingHelper.showError(info, code);
                        } else if (type == 3) {
                            ToastUtil.show(activity, info);
                            // Undoes the increment made before the request, so the next attempt
                            // asks for the same page again. The flag passed below is false only
                            // for code 1004.
                            SupHouseListActivity.this.pageNum--;
                            mRefreshLayout.b(code != 1004);
                        }
                    }
                });
    }

    @OnClick({R.id.back, R.id.cancel, R.id.jiaGe, R.id.juLi, R.id.moRen, R.id.searchTv, R.id.delete})
    public void onViewClicked(View view) {
        // Any click that ClickUtil rejects is dropped before an action runs.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.delete:
                // Only the confirm button clears history; the cancel button gets no listener.
                DialogHelper.showTwoButtonMessage(activity, getString(R.string.prompt_message),
                        "清空后将无法找回\n是否确定清空历史记录？", getString(R.string.cancel),
                        null, getString(R.string.confirm),
                        v -> clearHistory(v));
                break;
            case R.id.searchTv:
                // The guard means repeated taps in the same mode do not re-run updateSearchMode.
                if (showType == 0) {
                    showType = 1;
                    updateSearchMode();
                }
                break;
            case R.id.cancel:
                if (showType == 1) {
                    showType = 0;
                    updateSearchMode();
                }
                break;
            case R.id.moRen:
                // Each sort tab recolours the tabs and reloads page one as type 2, keeping the
                // current query.
                sortMode = 0;
                updateSortTabs();
                loadData(2);
                break;
            case R.id.juLi:
                sortMode = 1;
                updateSortTabs();
                loadData(2);
                break;
            case R.id.jiaGe:
                // Repeated taps on price alternate between modes 2 and 3; coming from mode 0 or 1
                // it starts at 2.
                sortMode = (sortMode == 2 ? 3 : 2);
                updateSortTabs();
                loadData(2);
                break;
        }
    }

    private void clearHistory(View v) {
        // History is stored under the package name key. Writing null there empties it, and then
        // the tags are rebuilt.
        AppCacheStore.getInstance().putStringList(null, activity.getPackageName());
        refreshHistoryTags();
    }

    /**
     * Resets all three tabs to grey with the plain icon, then highlights the active one. Modes 2
     * and 3 differ only in the icon, and any value other than 0, 1 or 2 takes the default branch.
     */
    private void updateSortTabs() {
        mMoRen.setTextColor(Color.parseColor("#333333"));
        mJuLi.setTextColor(Color.parseColor("#333333"));
        mJiaGeTv.setTextColor(Color.parseColor("#333333"));
        mJiaGeImage.setImageResource(R.mipmap.icon_px);
        switch (sortMode) {
            case 0:
                mMoRen.setTextColor(Color.parseColor("#F57341"));
                break;
            case 1:
                mJuLi.setTextColor(Color.parseColor("#F57341"));
                break;
            case 2:
                mJiaGeTv.setTextColor(Color.parseColor("#F57341"));
                mJiaGeImage.setImageResource(R.mipmap.icon_px2);
                break;
            default:
                mJiaGeTv.setTextColor(Color.parseColor("#F57341"));
                mJiaGeImage.setImageResource(R.mipmap.icon_px1);
                break;
        }
    }

    /**
     * 保存搜索历史
     */
    private void saveHistory(String info) {
        // Empty queries and duplicates are skipped; new entries are appended at the end of the
        // list.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        List<String> list = AppCacheStore.getInstance().getStringList(activity.getPackageName());
        for (String o : list) {
            if (o.equals(info.trim())) {
                return;
            }
        }
        list.add(info.trim());
        AppCacheStore.getInstance().putStringList(list, activity.getPackageName());
        refreshHistoryTags();
    }

    /**
     * 刷新搜索历史标签
     */
    private void refreshHistoryTags() {
        // Tags are rebuilt from scratch each time. They appear newest first because the loop walks
        // the list backwards: stored [a, b] shows b, then a. Empty entries get no tag.
        List<String> list = AppCacheStore.getInstance().getStringList(activity.getPackageName());
        mView01flow.removeAllViews();
        if (list.size() > 0) {
            mView01.setVisibility(View.VISIBLE);
            // Tag margins, height and padding come from AutoUtils width-based sizes rather than
            // fixed pixels.
            int size6 = AutoUtils.getPercentWidthSizeBigger(4);
            int size54 = AutoUtils.getPercentWidthSizeBigger(48);
            for (int i = list.size() - 1; i >= 0; i--) {
                String tag = list.get(i);
                if (!TextUtils.isEmpty(tag)) {
                    View view = getLayoutInflater().inflate(R.layout.item_search_tag, null);
                    AutoViewGroup.LayoutParams autoP01 = new AutoViewGroup.LayoutParams(AutoViewGroup.LayoutParams.WRAP_CONTENT, size54);
                    autoP01.setMargins(size6, size6, size6, size6);
                    view.setLayoutParams(autoP01);
                    RKAnimationButton button = view.findViewById(R.id.but);
                    button.setPadding(AutoUtils.getPercentWidthSize(24), 0, AutoUtils.getPercentWidthSize(24), 0);
                    button.setText(tag);
                    button.setOnClickListener(v -> onHistoryTagClick(tag, v));
                    button.setBackgroundColor(Color.parseColor("#E9E9E9"));
                    button.setTextColor(Color.parseColor("#666666"));
                    mView01flow.addView(view);
                }
            }
        } else {
            mView01.setVisibility(View.GONE);
        }
    }

    /**
     * 搜索标签点击事件
     */
    private void onHistoryTagClick(String info, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Puts the tag text in the box with the cursor at its end, then schedules the same delayed
        // search as the keyboard action.
        mSearch.setText(info);
        mSearch.setSelection(mSearch.length());
        handler.removeMessages(SEARCH);
        handler.sendEmptyMessageDelayed(SEARCH, 500);
    }

    /**
     * 更新搜索模式
     */
    private void updateSearchMode() {
        // Mode 1 shows the input with focus and keyboard, and hides the results until a search
        // runs. Mode 0 hides the input, empties the query and at once reloads the unfiltered list
        // through the handler.
        if (showType == 1) {
            mCancel.setVisibility(View.VISIBLE);
            mSearchTv.setVisibility(View.GONE);
            mSearch.setVisibility(View.VISIBLE);
            mSearch.requestFocus();
            InputMethodManager imm;
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mSearch, 0);
            mDataLayout.setVisibility(View.GONE);
        } else {
            mCancel.setVisibility(View.GONE);
            mSearchTv.setVisibility(View.VISIBLE);
            mSearch.setVisibility(View.GONE);
            mSearch.setText("");
            mSearch.clearFocus();
            InputMethodManager imm;
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
            handler.removeMessages(SEARCH);
            handler.sendEmptyMessageDelayed(SEARCH, 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending search message so no load runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
