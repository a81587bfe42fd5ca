/*
 * Fills a two-column staggered list with related products, keeping the container hidden until a
 * request succeeds. The constructor wires the adapter and must run before loadProducts. That
 * method sends the request with nothing but its callback. Success shows the container and passes
 * the list to the adapter, and an error hides it.
 */
package com.soltatro.library.ui.goods.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.soltatro.library.bean.ProductBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoint.ApiRequests;
import com.soltatro.library.ui.goods.adapter.ProductAdapter;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.List;

/**
 * Loader with product list displayed.
 */

public class ProductListLoader {

    private View container;
    private ProductAdapter productAdapter;

    public ProductListLoader(Activity activity, View container, AutoRecyclerView productsList) {
        this.container = container;
        // Hidden up front so an empty area never shows before data arrives or when the request
        // fails.
        container.setVisibility(View.GONE);

        productAdapter = new ProductAdapter(activity);
        productsList.setNestedScrollingEnabled(false);
        productsList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        productsList.getItemAnimator().setChangeDuration(0);
        productsList.setAdapter(productAdapter);
    }

    public void loadProducts() {
        // Each call sends a new request; the request itself carries no product or page arguments.
        ApiRequests.fetchRelatedProducts(new BaseApiCallback<List<ProductBean>>() {
            @Override
            public void onSuccess(RequestBean<List<ProductBean>> bean) {
                container.setVisibility(View.VISIBLE);
                productAdapter.setProductList(bean.getResultObj());
            }

            @Override
            public void onError(@NonNull String message, int errorCode) {
                container.setVisibility(View.GONE);
            }
        });
    }
}
