/*
 * Shows a paged, filterable list of house orders and opens an order's detail after a server
 * request for it succeeds. Every load goes through loadOrders. Its loadType picks one of three
 * paths: a full reload behind the loading overlay (1), a quiet refresh of page 1 (2), or appending
 * the next page (3). pageNo, the sort and filter fields and the search text are shared state that
 * each request reads. The search box, the sort and filter buttons, refresh gestures and EventBus
 * messages all end in loadOrders. Search input is debounced through searchHandler.
 */
package com.app.djartisan.ui.craftsman.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.craftsman.activity.HousekeeperActivity;
import com.app.djartisan.ui.craftsman.adapter.HouseOrderAdapter;
import com.app.djartisan.ui.craftsman.houseflowapply.HouseFlowApplyDialog;
import com.app.djartisan.ui.craftsman.houseflowapply.WorkFilterPopup;
import com.app.djartisan.ui.grabSheet.activity.GrabSheetActivity;
import com.soltatro.library.bean.HouseFlowApplyBean;
import com.soltatro.library.bean.HouseOrderBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.ui.news.util.EventTracker;
import com.soltatro.library.ui.thread.fragment.BaseFragment;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.ruking.frame.library.view.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * Extends BaseFragment. The fields tagged with BindView are filled from fragment_housekeeper
 * before initViews runs.
 */
public class HousekeeperFragment extends BaseFragment {

    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.searchTv)
    TextView mSearchTv;
    @BindView(R.id.zongHe)
    TextView mZongHe;
    @BindView(R.id.shaiXuanTv)
    TextView mShaiXuanTv;
    @BindView(R.id.shaiXuanImage)
    ImageView mShaiXuanImage;
    @BindView(R.id.timeTv)
    TextView mTimeTv;
    @BindView(R.id.timeImage)
    ImageView mTimeImage;
    @BindView(R.id.menuRed)
    ImageView mMenuRed;
    @BindView(R.id.autoRecyclerView)
    AutoRecyclerView mAutoRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.search)
    ClearWriteEditText mSearch;

    private LoadFailedHelper loadingHelper;
    private int searchMode;     // 0 普通，1 搜索
    private HouseOrderAdapter adapter;


    /**
     * null means the overall sort is off. The zongHe click toggles it between null and 1.
     */
    private Integer zongHeSort = null;
    /**
     * Cycles null, 1, 0, null on each tap of the time button. null means unsorted, and the other
     * two values pick the icon shown.
     */
    private Integer timeSort = null;
    /**
     * Selects which filter values are sent: filterOne to filterFour only when this is 0,
     * filterFive only when it is 1. When it is null, none are sent.
     */
    private Integer filterType = null;
    private Integer filterOne = null;
    private Integer filterTwo = null;
    private Integer filterThree = null;
    private Integer filterFour = null;
    private Integer filterFive = null;

    /**
     * The last page loaded into the adapter, starting at 1. Type 3 loads move it forward, and a
     * failed type 3 load moves it back.
     */
    private int pageNo = 1;

    public static Fragment newInstance() {
        return new HousekeeperFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_housekeeper;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        // searchMode starts at 0, so this takes the leaving-search path and queues searchHandler
        // message 1. Because the message is queued, the first loadOrders(1) runs after initViews
        // returns, when loadingHelper already exists.
        updateSearchMode();
        updateFilterColors();

        mMenuRed.setVisibility(View.GONE);
        // Selecting an order first asks the server via requestHouseWorker with the order's house
        // worker id. HousekeeperActivity is opened only if that succeeds; on error the server
        // message is shown. The loading dialog is dismissed on both paths.
        adapter = new HouseOrderAdapter(getActivity(), 0) {
            @Override
            protected void onOrderSelected(HouseOrderBean order) {
                LoadingDialogs.showLoading(getActivity(), R.string.submit);
                com.soltatro.library.net.api.endpoints.HouseApi.requestHouseWorker(order.getHouseWorkerId(), new BaseApiCallback<Object>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<Object> result) {
                        LoadingDialogs.dismissLoading();
                        HousekeeperActivity.start(getActivity(), order.getHouseWorkerId(), order.getType());
                    }

                    @Override
                    public void onError(@NonNull String message, int code) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(getActivity(), message);
                    }
                });
            }
        };

        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A change duration of zero removes the item change animation when rows are rebound.
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0);
        mAutoRecyclerView.setAdapter(adapter);

        // Pressing the keyboard's search action removes any pending search and queues a new one
        // 500 ms later. Repeated presses inside that window start only one load.
        mSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchHandler.removeMessages(1);
                searchHandler.sendEmptyMessageDelayed(1, 500);
                return true;
            }
            return false;
        });

        // Retry from the load-failed view does a full page-1 reload behind the loading overlay.
        loadingHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadOrders(1);
            }
        };

        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // The first callback of this listener loads the next page (type 3) and the second
        // refreshes page 1 quietly (type 2). The other two swap the header gif between the loading
        // and loading1 images.
        mRefreshLayout.a(new com.scwang.smartrefresh.layout.f.g() {
            @Override
            public void a(@NonNull j refreshHandle) {
                loadOrders(3);
            }

            @Override
            public void b(@NonNull j refreshHandle) {
                loadOrders(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshController, int i, int i1) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshController, boolean b) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }
        });
    }

    /**
     * Paints each control in the highlight color when its setting is active and in the neutral
     * color when it is null. The time icon also tells the direction: 0 shows icon_sort3 and 1
     * shows icon_sort2.
     */
    private void updateFilterColors() {
        if (zongHeSort == null) {
            mZongHe.setTextColor(Color.parseColor("#333333"));
        } else {
            mZongHe.setTextColor(Color.parseColor("#F57341"));
        }

        if (filterType == null) {
            mShaiXuanTv.setTextColor(Color.parseColor("#333333"));
            mShaiXuanImage.setImageResource(R.mipmap.home_icon_shaixuan2);
        } else {
            mShaiXuanTv.setTextColor(Color.parseColor("#F57341"));
            mShaiXuanImage.setImageResource(R.mipmap.home_icon_shaixuan);
        }

        if (timeSort == null) {
            mTimeTv.setTextColor(Color.parseColor("#333333"));
            mTimeImage.setImageResource(R.mipmap.icon_sort);
        } else {
            if (timeSort == 0) {
                mTimeTv.setTextColor(Color.parseColor("#F57341"));
                mTimeImage.setImageResource(R.mipmap.icon_sort3);
            } else {
                mTimeTv.setTextColor(Color.parseColor("#F57341"));
                mTimeImage.setImageResource(R.mipmap.icon_sort2);
            }
        }

    }

    @OnClick({R.id.cancel, R.id.menu, R.id.searchTv, R.id.shaiXuan, R.id.time, R.id.zongHe})
    public void onViewClicked(View view) {
        // Returns early when ClickUtil does not allow the click, which ignores every button here
        // alike.
        if (!ClickUtil.isClickAllowed()) return;
        switch (view.getId()) {
            case R.id.cancel:
                if (searchMode == 1) {
                    searchMode = 0;
                    updateSearchMode();
                }
                break;
            case R.id.menu:
                GrabSheetActivity.start(getActivity());
                break;
            case R.id.searchTv:
                if (searchMode == 0) {
                    searchMode = 1;
                    updateSearchMode();
                }
                break;
            case R.id.shaiXuan:
                // The popup starts from the current filter values. Confirming writes all six back,
                // repaints the controls and does a full reload. A new filter therefore always
                // restarts at page 1 behind the overlay.
                new WorkFilterPopup(
                        getActivity(),
                        filterType, filterOne, filterTwo, filterThree, filterFour, filterFive
                ) {
                    @Override
                    protected void onFilterConfirmed(Integer type, Integer one, Integer two, Integer three, Integer four, Integer five) {
                        filterType = type;
                        filterOne = one;
                        filterTwo = two;
                        filterThree = three;
                        filterFour = four;
                        filterFive = five;
                        updateFilterColors();
                        loadOrders(1);
                    }
                };
                break;
            case R.id.time:
                // For example, starting from null, three taps give 1, then 0, then null again.
                if (timeSort == null) {
                    timeSort = 1;
                } else if (timeSort == 1) {
                    timeSort = 0;
                } else {
                    timeSort = null;
                }
                updateFilterColors();
                // Sort changes use the quiet page-1 refresh. pageNo is reset to 1 only once that
                // request succeeds.
                loadOrders(2);
                break;
            case R.id.zongHe:
                zongHeSort = zongHeSort == null ? 1 : null;
                updateFilterColors();
                loadOrders(2);
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            mSearch.clearFocus();
            EventTracker.onSearch(getActivity());
            loadOrders(1);
        }
    };

    /**
     * Runs before every order load. The menu dot shows when the current order's redNum is above
     * zero and is hidden on any error.
     */
    private void loadRedDot() {
        HouseApi.getCurrentOrder(new BaseApiCallback<HouseOrderBean>() {
            @Override
            public void onSuccess(RequestBean<HouseOrderBean> result) {
                if (result.getResultObj().getRedNum() > 0) {
                    mMenuRed.setVisibility(View.VISIBLE);
                } else {
                    mMenuRed.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(@NonNull String message, int code) {
                mMenuRed.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Type 1 resets pageNo to 1 before the request. Type 2 requests page 1 but leaves pageNo alone
     * until success. Type 3 moves pageNo forward first. For example, with pageNo 2, type 3
     * requests page 3; if that fails, pageNo drops back to 2.
     */
    private void loadOrders(final int loadType) {
        loadRedDot();
        if (loadType == 1) {
            loadingHelper.showLoading();
        }

        int requestPage = pageNo;
        switch (loadType) {
            case 1:
                pageNo = 1;
                requestPage = pageNo;
                break;
            case 2:
                requestPage = 1;
                break;
            case 3:
                pageNo += 1;
                requestPage = pageNo;
                break;
        }

        // The trimmed search text is always sent, so leaving search mode (which clears the box)
        // reloads without a search term. The null checks come before each == comparison so a null
        // filterType is never unboxed.
        HouseApi.getHouseOrders(requestPage, mSearch.getText().toString().trim(),
                zongHeSort, timeSort,
                filterType,
                filterType != null && filterType == 0 ? filterOne : null,
                filterType != null && filterType == 0 ? filterTwo : null,
                filterType != null && filterType == 0 ? filterThree : null,
                filterType != null && filterType == 0 ? filterFour : null,
                filterType != null && filterType == 1 ? filterFive : null,
                new BaseApiCallback<PageBean<HouseOrderBean>>() {
                    @Override
                    public void onSuccess(RequestBean<PageBean<HouseOrderBean>> result) {
                        loadingHelper.showContent();
                        mRefreshLayout.g();
                        // Only now does a quiet refresh commit pageNo to 1, because its results
                        // replace the list.
                        if (loadType == 2) {
                            pageNo = 1;
                        }
                        // Next-page results are appended; results of the other two types replace
                        // the whole list.
                        if (loadType == 3) {
                            adapter.addOrders(result.getResultObj().getList());
                        } else {
                            adapter.setOrders(result.getResultObj().getList());
                        }
                        // Passes whether more pages remain. For example, pageNo 2 with 3 pages
                        // gives true, and pageNo 3 gives false.
                        mRefreshLayout.b(pageNo < result.getResultObj().getPages());
                    }

                    @Override
                    public void onError(@NonNull String message, int code) {
                        mRefreshLayout.g();
                        // A full reload error, or code 1004 on a quiet refresh, replaces the list
                        // with the error view and its empty-state text and image. Other
                        // quiet-refresh errors leave the current list on screen.
                        if (loadType == 1 || (loadType == 2 && code == 1004)) {
                            loadingHelper.showErrorDetail(message, code, "您当前还没有订单，去抢单看看吧～", R.mipmap.img_weigenghuangongjiang);
                        } else if (loadType == 3) {
                            ToastUtil.show(getActivity(), message);
                            // Undoes the forward step taken before the request, so the next
                            // attempt asks for the same page again.
                            pageNo -= 1;
                            // Passes false only for code 1004 and true for any other failure.
                            mRefreshLayout.b(code != 1004);
                        }
                    }
                });
    }

    /**
     * Entering search mode shows the edit box, focuses it and opens the soft keyboard. Leaving
     * hides it, clears the text and closes the keyboard. It then queues an immediate reload so the
     * list drops the old search term.
     */
    private void updateSearchMode() {
        if (searchMode == 1) {
            mCancel.setVisibility(View.VISIBLE);
            mSearchTv.setVisibility(View.GONE);
            mSearch.setVisibility(View.VISIBLE);
            mSearch.requestFocus();

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mSearch, 0);
        } else {
            mCancel.setVisibility(View.GONE);
            mSearchTv.setVisibility(View.VISIBLE);
            mSearch.setVisibility(View.GONE);
            mSearch.setText("");
            mSearch.clearFocus();

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);

            // Removing a pending search before queuing makes sure only one reload runs, even if a
            // debounced search was still waiting.
            searchHandler.removeMessages(1);
            searchHandler.sendEmptyMessageDelayed(1, 0);
        }
    }

    /**
     * Delivered on the main thread, so it can start loads that touch views. Any of these event
     * codes triggers a quiet page-1 reload, 660054 (a report that failed to upload in the
     * background) shows its failure dialog, and all other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 660022:
            case 660019:
            case 660020:
            case 660025:
            case 660023:
            case 9801:
                loadOrders(2);
                break;
            case 660054:
                // The sender must put a HouseFlowApplyBean in msg.obj, because it is cast here
                // without a check.
                HouseFlowApplyDialog.show2(getActivity(), (HouseFlowApplyBean) msg.obj);
                break;
        }
    }
}
