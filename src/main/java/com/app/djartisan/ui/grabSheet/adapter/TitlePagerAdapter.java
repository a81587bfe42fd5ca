/*
 * Pages a ViewPager whose two page views already exist as children of the container.
 * instantiateItem hands back the existing child at each position instead of creating one, and
 * destroyItem does nothing, so the children stay attached. getPageTitle reads the titles array
 * given at construction and returns an empty title when it is null.
 */
package com.app.djartisan.ui.grabSheet.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class TitlePagerAdapter extends PagerAdapter {
    private String[] titles;

    public TitlePagerAdapter(String[] titles) {
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? "" : titles[position];
    }

    /**
     * 页面为容器中已有的子视图，不做移除
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @Override
    public int getCount() {
        // The count is fixed at 2 regardless of the titles' length, so instantiateItem expects the
        // container to hold at least two children.
        return 2;
    }

    @SuppressLint("InflateParams")
    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Returns the existing child; getChildAt yields null when the container has no child at
        // that index.
        return container.getChildAt(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The identity check holds because the page object returned by instantiateItem is the view
        // itself.
        return view == object;
    }

}
