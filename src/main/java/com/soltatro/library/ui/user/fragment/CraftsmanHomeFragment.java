/*
 * Fragment showing a craftsman's dynamic posts as a paged list inside WorkerHomeActivity, which it
 * casts its host to. newInstance stores the craftsman id and fromType as arguments; initViews
 * reads them back, builds the adapter and the loading/failed state helper, and starts the first
 * load. loadData serves three modes that share pageNum and hasMore, and picks one of two endpoints
 * by fromType. Each response, success or error, ends by asking the host to refresh its current
 * fragment.
 */
package com.soltatro.library.ui.user.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.soltatro.library.R;
import com.soltatro.library.bean.DecorateDynamicBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.house.adapter.DecorateDynamicAdapter;
import com.soltatro.library.ui.thread.fragment.BaseFragment;
import com.soltatro.library.ui.user.activity.WorkerHomeActivity;
import com.soltatro.library.util.LoadFailedHelper;
import com.ruking.frame.library.view.ToastUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

public class CraftsmanHomeFragment extends BaseFragment {

    private LoadFailedHelper stateView;
    private DecorateDynamicAdapter adapter;
    private String craftsmanId;
    private int fromType;

    public static CraftsmanHomeFragment newInstance(String craftsmanId, int fromType) {
        CraftsmanHomeFragment fragment = new CraftsmanHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("craftsmanId", craftsmanId);
        bundle.putInt("fromType", fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workerhome;
    }

    @Override
    protected void initViews() {
        AutoLinearLayout loadingLayout = (AutoLinearLayout) rootView.findViewById(R.id.loading_layout);
        AutoLinearLayout loadfailedLayout = (AutoLinearLayout) rootView.findViewById(R.id.loadfailed_layout);
        AutoRecyclerView dataLayout = (AutoRecyclerView) rootView.findViewById(R.id.data_layout);
        fromType = getArguments().getInt("fromType");
        craftsmanId = getArguments().getString("craftsmanId");
        // The adapter's refresh reloads both the host activity's data and this list's first page,
        // using mode 2 for each so no full-screen spinner appears.
        adapter = new DecorateDynamicAdapter(getActivity(), fromType) {
            @Override
            protected void refresh() {
                ((WorkerHomeActivity)(getActivity())).loadData(2);
                loadData(2);
            }
        };
        dataLayout.setLayoutManager(new LinearLayoutManager(getActivity()));
        dataLayout.getItemAnimator().setChangeDuration(0);
        dataLayout.setAdapter(adapter);
        // Retry from the failed state repeats a first load, spinner included.
        stateView = new LoadFailedHelper(loadingLayout, loadfailedLayout, dataLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        loadData(1);
    }

    /**
     * pageNum is the last page whose data is held, and hasMore is recomputed after each response
     * from that page and the server's page count.
     */
    private int pageNum = 1;
    public boolean hasMore;

    // type: 1 = first load, 2 = reload first page, 3 = next page
    public void loadData(final int type) {
        if (type == 1) {
            stateView.showLoading();
        }
        // pageNumTemp is the page actually requested; mode 2 asks for page 1 but leaves pageNum
        // alone until success, so a failed refresh keeps the current paging position, e.g. pageNum
        // 3 stays 3.
        int pageNumTemp = pageNum;
        switch (type) {
            case 1:
                pageNum = 1;
                pageNumTemp = pageNum;
                break;
            case 2:
                pageNumTemp = 1;
                break;
            // Mode 3 advances pageNum before the request succeeds; onError steps it back, e.g. 2
            // goes to 3 for the request and returns to 2 on failure.
            case 3:
                pageNumTemp++;
                pageNum++;
                break;
        }
        BaseApiCallback<PageBean<DecorateDynamicBean>> callback = new BaseApiCallback<PageBean<DecorateDynamicBean>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<PageBean<DecorateDynamicBean>> bean) {
                stateView.showContent();
                if (type == 2) {
                    pageNum = 1;
                }
                if (type == 3) {
                    adapter.addItems(bean.getResultObj().getList());
                } else {
                    adapter.setItems(bean.getResultObj().getList());
                }
                // Page 2 of 3 gives hasMore true, and page 3 of 3 gives false.
                hasMore = pageNum < bean.getResultObj().getPages();
                ((WorkerHomeActivity)(getActivity())).refreshCurrentFragment();
            }

            @Override
            public void onError(@NonNull String info, int errorCode) {
                // A failed first load, or a refresh that returns 1004, replaces the list with the
                // empty/error state; other refresh errors leave the current items on screen.
                if (type == 1 || (type == 2 && errorCode == 1004)) {
                    stateView.showErrorDetail(info, errorCode, "咦～这里什么都没有～",
                            R.mipmap.img_zanwushuju);
                } else if (type == 3) {
                    ToastUtil.show(getActivity(), info);
                    pageNum--;
                    // For a next-page request, 1004 ends paging, while any other error keeps
                    // hasMore true so the page can be requested again.
                    hasMore = errorCode != 1004;
                }
                ((WorkerHomeActivity)(getActivity())).refreshCurrentFragment();
            }
        };
        // fromType 1 uses the decorate-dynamics endpoint with a null first argument and an empty
        // third one; every other value uses the craftsman-dynamics endpoint.
        if (fromType == 1) {
            ApiRequests.getDecorateDynamics(null, craftsmanId, "", pageNumTemp, callback);
        } else {
            UserApi.getCraftsmanDynamics(craftsmanId, pageNumTemp, callback);
        }
    }

}
