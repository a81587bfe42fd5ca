package com.soltatro.library.ui.news.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * StickyListHeadersListView 的适配器：除了列表项，还给出每项所在分组的头部
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * 第 position 项所在分组的头部
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * 第 position 项所在分组的标识；相邻两项标识相同即属同一组
     */
    long getHeaderId(int position);
}
