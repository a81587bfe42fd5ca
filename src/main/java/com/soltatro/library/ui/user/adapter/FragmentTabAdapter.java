/*
 * FragmentStatePagerAdapter over a fixed list of fragments with optional page titles. When
 * keepFragments is set, destroyItem skips the base class, so pages that leave the offscreen range
 * are never torn down. setPrimaryItem tags the current page's object, either a View or a
 * BaseFragment's rootView, with its position before passing control to the base class.
 */
package com.soltatro.library.ui.user.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.soltatro.library.ui.thread.fragment.BaseFragment;

import java.util.List;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;
    /**
     * The three-argument constructor leaves this false, so pages are destroyed normally.
     */
    private boolean keepFragments;

    public FragmentTabAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    public FragmentTabAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles, boolean keepFragments) {
        super(fragmentManager);
        this.fragments = fragments;
        this.keepFragments = keepFragments;
        this.titles = titles;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (!keepFragments) {
            // Runs only when fragments are not kept.
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Stores the position as the view's tag, so code holding the page's view can read its
        // position with getTag.
        if (object != null) {
            if (object instanceof View) {
                ((View) object).setTag(position);
            }
             if (object instanceof BaseFragment) {
                 BaseFragment baseFragment = (BaseFragment) object;
                 if (null != baseFragment.rootView) {
                     baseFragment.rootView.setTag(position);
                 }
             }
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list gives empty titles; otherwise titles needs at least as many entries as
        // fragments.
        return titles == null ? "" : titles.get(position);
    }
}
