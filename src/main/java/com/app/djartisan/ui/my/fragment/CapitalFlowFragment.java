/*
 * Shows a paged list of wallet flow records fetched through WalletApi, with a sticky header above
 * the list that follows the group of the first visible row and offers a type filter and a time
 * picker. initViews reads the state and fromType arguments, builds a CapitalFlowAdapter subclass
 * whose overridden callbacks drive the header, the filter popup and the time dialog, wires the
 * refresh layout and status helper, and starts the first load. Every fetch goes through loadData,
 * whose loadType picks a first load with a loading screen (1), a reload of page one (2) or an
 * append of the next page (3). The filter index, time filter and page counter are fields shared by
 * the adapter callbacks, the refresh callbacks and the event handler, and each load reads their
 * current values.
 */
package com.app.djartisan.ui.my.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.djartisan.R;
import com.app.djartisan.ui.my.adapter.CapitalFlowAdapter;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.WalletDetailBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.wallet.WalletApi;
import com.soltatro.library.ui.thread.fragment.BaseFragment;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.DateTimeWheelDialog;
import com.soltatro.library.widget.TagPopup;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

/**
 * 资金流水
 */
public class CapitalFlowFragment extends BaseFragment {

    /**
     * The bound views below are assigned by CapitalFlowFragment_ViewBinding from the layout id in
     * each annotation, and unbind sets them back to null.
     */
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    @BindView(R.id.data_layout)
    AutoRecyclerView mDataLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Header label showing the time of the first visible row's group; tapping it opens the time
     * picker.
     */
    @BindView(R.id.tiem)
    TextView mTiem;
    /**
     * Header line with the group's outgoing and incoming totals; initViews shows it only when
     * fromType is 0.
     */
    @BindView(R.id.outMoneyTotal)
    TextView mOutMoneyTotal;
    /**
     * Filter label in the header, rewritten by bindFilterText after each filter choice.
     */
    @BindView(R.id.shaiXuan)
    TextView shaiXuan;
    /**
     * Filter button in the header; it opens the type popup and onFlowsChanged shows it only when
     * the first visible row's group header position is 0.
     */
    @BindView(R.id.allLayout)
    RKAnimationLinearLayout mAllLayout;
    /**
     * The whole sticky header; hidden until onFlowsChanged finds a visible row, and used as the
     * anchor of the filter popup.
     */
    @BindView(R.id.layout1)
    AutoLinearLayout mLayout1;
    private LoadFailedHelper mStatusHelper;
    CapitalFlowAdapter mAdapter;
    /**
     * Read from the state argument, sent to the API with each load, and decides which four labels
     * the filter popup offers.
     */
    int mState;
    /**
     * Index of the chosen popup item, sent to the API as the type filter; starts at 0 when
     * fromType is 0 and at 1 otherwise.
     */
    int mFilterType;
    /**
     * Created on the first time-picker request and reused after that.
     */
    DateTimeWheelDialog mTimePicker;
    int mFromType;
    /**
     * Number of the last page requested; raised before an append is sent and lowered again if that
     * append fails.
     */
    private int mPageNum = 1;
    /**
     * Time chosen in the picker and sent with every load; a pull-down refresh resets it to an
     * empty string.
     */
    String mTimeFilter = "";
    /**
     * Packs state and fromType into the arguments bundle, where initViews reads them back;
     * initViews calls getArguments without a null check, so the fragment is expected to come from
     * this factory.
     */
    public static Fragment newInstance(int state,int fromType) {
        Fragment fragment = new CapitalFlowFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("state",state);
        bundle.putInt("fromType",fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 初始化
     */
    @Override
    protected void initViews() {
        mState = getArguments().getInt("state");
        mFromType = getArguments().getInt("fromType");
        // fromType 0 shows the totals line and starts at filter index 0; any other value hides it
        // and preselects index 1, which bindFilterText labels 收益 when state is 0 and fromType is
        // 1.
        if (mFromType == 0) {
            mOutMoneyTotal.setVisibility(View.VISIBLE);
            mFilterType = 0;
        } else {
            mOutMoneyTotal.setVisibility(View.GONE);
            mFilterType = 1;
        }
        // The adapter's callbacks are overridden here so they can read and change this fragment's
        // fields; the header buttons and the scroll listener call back into them.
        mAdapter = new CapitalFlowAdapter(getActivity(),mFromType) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onFlowsChanged() {
                // When nothing is visible the layout manager returns a negative position, which is
                // clamped to 0, so an empty list reaches the item-count check and hides the
                // header.
                int pos = ((LinearLayoutManager) (mDataLayout.getLayoutManager())).findFirstVisibleItemPosition();
                pos = pos < 0 ? 0 : pos;
                if (pos >= 0 && pos < mAdapter.getItemCount()) {
                    mLayout1.setVisibility(View.VISIBLE);
                    // The adapter's sections are read twice: by the integer position for the row's
                    // record, and by the key "position" plus pos, e.g. "position5" for pos 5, for
                    // the position of that row's group header.
                    WalletDetailBean walletDetailBean = (WalletDetailBean) mAdapter.getSections().get(pos);
                    // A missing record leaves the header as it was.
                    if (walletDetailBean == null) {
                        return;
                    }
                    String groupKey = "position" + pos;
                    int groupHeaderPos = (int) (mAdapter.getSections().get(groupKey));
                    if (groupHeaderPos == 0) {
                        mAllLayout.setVisibility(View.VISIBLE);
                    } else {
                        mAllLayout.setVisibility(View.GONE);
                    }
                    mTiem.setText(walletDetailBean.getTime());
                    // Totals go through AppCommonUtils.formatPrice and are joined by two tabs,
                    // outgoing (支出) first and incoming (收入) second.
                    mOutMoneyTotal.setText("支出¥" + AppCommonUtils.formatPrice(walletDetailBean.getOutMoneyTotal()) +
                            "\t\t收入¥" + AppCommonUtils.formatPrice(walletDetailBean.getInMoneyTotal()));
                } else {
                    mLayout1.setVisibility(View.GONE);
                }
            }

            @Override
            public void bindFilterText(TextView label) {
                // Only state 0 together with fromType 1 gets a label; in every other case the
                // label keeps its text. Index 0 or any unknown index shows 全部.
                if (mState == 0 && mFromType == 1) {
                    switch (mFilterType) {
                        case 1:
                            label.setText("收益");
                            break;
                        case 2:
                            label.setText("提现");
                            break;
                        case 3:
                            label.setText("奖罚");
                            break;
                        default:
                            label.setText("全部");
                            break;
                    }
                }
            }

            @Override
            public void showFilterPopup(View vTop,TextView label) {
                // The index of each label is the value later stored in mFilterType: state 0 gives
                // the first set, any other state the second, and both start with 全部 at index 0.
                List<String> items = new ArrayList<>();
                if (mState == 0) {
                    items.add("全部");
                    items.add("收益");
                    items.add("提现");
                    items.add("奖罚");
                } else {
                    items.add("全部");
                    items.add("进账");
                    items.add("溢出");
                    items.add("出账");
                }
                new TagPopup<String>(getActivity(), items, vTop) {
                    @Override
                    protected void onTagBind(RKAnimationButton virtualView, String s, int position) {
                        // The current selection is drawn in the highlighted colors, every other
                        // tag in the plain ones.
                        if (mFilterType == position) {
                            virtualView.setBackgroundColor(Color.parseColor("#FDE9E2"));
                            virtualView.setTextColor(Color.parseColor("#F57341"));
                        } else {
                            virtualView.setBackgroundColor(Color.parseColor("#F7F8FA"));
                            virtualView.setTextColor(Color.parseColor("#323233"));
                        }
                        virtualView.setText(s);
                    }

                    @Override
                    protected void onTagClick(String s, int position) {
                        // The filter is stored before the reload so loadData sends the new index;
                        // the header label is refreshed afterwards.
                        mFilterType = position;
                        loadData(2);
                        bindFilterText(label);
                    }
                };
            }

            @Override
            public void onRefresh() {
                if (mTimePicker == null) {
                    mTimePicker = new DateTimeWheelDialog(getActivity(), "选择时间", 2, 1) {
                        @Override
                        protected void onTimeSelected(String time) {
                            // The chosen time is kept for all later loads until a pull-down
                            // refresh clears it.
                            mTimeFilter = time;
                            loadData(2);
                        }
                    };
                }
                mTimePicker.show();
            }

        };
        // Sets the initial header label before any data arrives.
        mAdapter.bindFilterText(shaiXuan);
        mDataLayout.setLayoutManager(new LinearLayoutManager(getContext()));
        // Change animations run with zero duration, so rows updated by a reload are redrawn at
        // once.
        mDataLayout.getItemAnimator().setChangeDuration(0);
        mDataLayout.setAdapter(mAdapter);
        mLayout1.setVisibility(View.GONE);
        // Both header taps go through a ClickUtil throttle before reaching the adapter callbacks.
        mAllLayout.setOnClickListener(v -> showFilterPopup(v));
        mTiem.setOnClickListener(v -> showTimePicker(v));
        // Every scroll step calls onFlowsChanged so the sticky header follows the first visible
        // row.
        mDataLayout.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mAdapter.onFlowsChanged();
            }
        });

        mGifImageView.setImageResource(R.mipmap.loading1);
        // b(false) is called on the refresh layout before any data arrives; after each successful
        // load onSuccess calls b again with whether pages remain.
        mRefreshLayout.b(false);
        // Refresh callbacks: a(j) appends the next page, b(j) clears the time filter and reloads
        // page one, and the two a overloads taking a controller swap the GIF between loading and
        // loading1.
        mRefreshLayout.a(new g() {
            @Override
            public void a(@NonNull j refreshHandle) {
                loadData(3);
            }

            @Override
            public void b(@NonNull j refreshHandle) {
                mTimeFilter = "";
                loadData(2);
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

        // The status helper switches between the loading, failed and content layouts; its retry
        // repeats a full first load.
        mStatusHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };


        loadData(1);
    }

    private void showFilterPopup(View v) {
        if (!ClickUtil.isClickAllowed())
            return;
        mAdapter.showFilterPopup(mLayout1,shaiXuan);
    }

    private void showTimePicker(View v) {
        if (!ClickUtil.isClickAllowed())
            return;
        mAdapter.onRefresh();
    }


    /**
     * loadType 1 shows the loading layout and resets the page counter, 2 reloads page one without
     * touching the counter until success and posts message 9802 on EventBus, and 3 moves the
     * counter forward first. For example, with mPageNum 2 an append requests page 3 and sets
     * mPageNum to 3; if it fails, onError sets it back to 2.
     */
    private void loadData(final int loadType) {
        if (loadType == 1) {
            mStatusHelper.showLoading();
        }
        // Any other loadType keeps the current page number.
        int pageNum = mPageNum;
        switch (loadType) {
            case 1:
                pageNum = mPageNum = 1;
                break;
            case 2:
                pageNum = 1;
                EventBus.getDefault().post(AppCommonUtils.createMessage(9802));
                break;
            case 3:
                pageNum = ++mPageNum;
                break;
        }

        // The last row's time mark is sent only with page appends; page-1 loads always send an empty
        // mark.
        WalletApi.loadWorkerDetails(mTimeFilter, loadType == 3 ? mAdapter.getLastTime() : "",
                mState, mFilterType, pageNum, new BaseApiCallback<PageBean<WalletDetailBean>>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<PageBean<WalletDetailBean>> requestBean) {
                        mStatusHelper.showContent();
                        // g() is called on the refresh layout for both outcomes, before the list
                        // is touched.
                        mRefreshLayout.g();
                        // A successful reload restarts paging, so the next append asks for page 2.
                        if (loadType == 2) {
                            mPageNum = 1;
                        }
                        // Only appends add to the adapter's rows; loads 1 and 2 replace them.
                        if (loadType == 3) {
                            mAdapter.addFlows(requestBean.getResultObj().getList());
                        } else {
                            mAdapter.setFlows(requestBean.getResultObj().getList());
                        }
                        // With mPageNum 1 and 3 pages this passes true; with mPageNum 3 and 3
                        // pages it passes false.
                        mRefreshLayout.b(mPageNum < requestBean.getResultObj().getPages());
                    }

                    @Override
                    public void onError(@NonNull String msg, int errorCode) {
                        mRefreshLayout.g();
                        // A first load always switches to the failed layout on error; a reload
                        // does so only for code 1004 and otherwise keeps the current list.
                        if (loadType == 1 || (loadType == 2 && errorCode == 1004)) {
                            mStatusHelper.showError(msg, errorCode);
                        } else if (loadType == 3) {
                            ToastUtil.show(getActivity(), msg);
                            // Undoes the append's counter increment so the same page is requested
                            // next time, and passes false to b only for code 1004.
                            mPageNum--;
                            mRefreshLayout.b(errorCode != 1004);
                        }
                    }
                });
    }

    /**
     * 接收主线程消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        // Messages 660022, 660025 and 660032 each reload page one with the current filters; any
        // other what value is ignored.
        switch (msg.what) {
            case 660022:
            case 660025:
            case 660032:
                loadData(2);
                break;
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_capitalflow;
    }

}
