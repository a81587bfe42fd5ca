/*
 * Loads a list of CategoryBean entries into a side menu. Selecting a category shows a
 * RequireGoodsFragment for it in R.id.container. Each child is built once per category id and
 * reused on later selections. houseWorkerType 0 asks for the house's own categories; any other
 * value asks for all categories. houseId, recordId and houseWorkerType come from newInstance and
 * are passed on to every child.
 */
package com.app.djartisan.ui.goods.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.app.djartisan.R;
import com.soltatro.library.bean.CategoryBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints4.MendOrderApi;
import com.soltatro.library.ui.goods.adapter.CategoryMenuAdapter;
import com.soltatro.library.ui.thread.fragment.BaseFragment;
import com.soltatro.library.util.LoadFailedHelper;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.HashMap;
import java.util.List;

public class RequireGoodsMeunListFragment extends BaseFragment {

    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    private LoadFailedHelper loadState;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.menuList)
    AutoRecyclerView mMenuList;
    @BindView(R.id.ok_layout)
    AutoLinearLayout mOkLayout;

    public static Fragment newInstance(String houseId, String recordId, int houseWorkerType) {
        Fragment fragment = new RequireGoodsMeunListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("houseId", houseId);
        bundle.putString("maintenanceRecordId", recordId);
        bundle.putInt("houseWorkerType", houseWorkerType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_list_view;
    }

    private String houseId;
    private String maintenanceRecordId;
    private int houseWorkerType;
    private CategoryMenuAdapter adapter;

    /**
     * Maps a category id to its child fragment. Entries are added on first selection and never
     * removed, so reselecting a category reuses the same instance and its arguments.
     */
    private HashMap<String, Fragment> fragmentCache = new HashMap<>();

    @Override
    protected void initViews() {
        houseId = getArguments().getString("houseId");
        maintenanceRecordId = getArguments().getString("maintenanceRecordId");
        // getInt without a default gives 0 when the key is missing, which selects the per-house
        // categories.
        houseWorkerType = getArguments().getInt("houseWorkerType");
        // mOkLayout is the content area handed to the helper. Retry simply runs loadCategories
        // again.
        loadState = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                loadCategories();
            }
        };
        adapter = new CategoryMenuAdapter(getContext()) {
            @Override
            public void onCategorySelected(String parentId) {
                // The child fragment manager ties the category fragments to this fragment rather
                // than to the activity.
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                Fragment fragment = fragmentCache.get(parentId);
                if (fragment == null) {
                    fragment = RequireGoodsFragment.newInstance(parentId, houseId, maintenanceRecordId, houseWorkerType);
                    fragmentCache.put(parentId, fragment);
                }
                // replace removes whatever fragment is currently in the container before adding
                // the chosen one. commit runs the change asynchronously.
                transaction.replace(R.id.container, fragment);
                transaction.commit();
            }
        };
        mMenuList.setLayoutManager(new LinearLayoutManager(getContext()));
        mMenuList.getItemAnimator().setChangeDuration(0);
        mMenuList.setAdapter(adapter);
        loadCategories();
    }

    /**
     * Both the first load and every retry show loading first. On success the adapter receives the
     * whole result list, and on any error the error view is shown.
     */
    private void loadCategories() {
        loadState.showLoading();
        BaseApiCallback callback = new BaseApiCallback<List<CategoryBean>>() {
            @Override
            public void onSuccess(RequestBean<List<CategoryBean>> responseData) {
                loadState.showContent();
                adapter.setData(responseData.getResultObj());
            }

            @Override
            public void onError(@NonNull String errorMessage, int errorCode) {
                loadState.showError(errorMessage, errorCode);
            }
        };
        // Only 0 sends houseId; every other worker type calls loadAllCategories, which ignores the
        // house.
        if (houseWorkerType == 0) {
            MendOrderApi.loadCategories(houseId, callback);
        } else {
            MendOrderApi.loadAllCategories(callback);
        }
    }
}
