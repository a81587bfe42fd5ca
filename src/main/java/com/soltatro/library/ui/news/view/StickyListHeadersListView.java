/*
 * A grouped list made of a FrameLayout that holds a ListView plus one floating header view.
 * setAdapter wraps the caller's adapter in WrapperAdapter, which puts each row in a
 * StickyHeaderView and adds a header only to the first row of each group. On every scroll
 * callback, updateStickyHeader picks the header of the first visible row and reuses or replaces
 * the floating view when the group id changes. It also shifts the header up while the next group's
 * first row reaches it. adapter, stickyHeader and stickyHeaderId are the state these paths share.
 */
package com.soltatro.library.ui.news.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 分组列表：每组第一项上方显示组头（StickyHeaderView 包住列表项与组头），
 * 当前最上面一组的组头固定在顶部，下一组的组头到来时把它顶上去。
 */
public class StickyListHeadersListView extends FrameLayout {

    private ListView listView;
    private StickyListHeadersAdapter adapter;
    /**
     * The floating header child, added after the ListView so it draws above it; null while no
     * header is shown.
     */
    private View stickyHeader;
    /**
     * Group id that stickyHeader currently shows; it only means something while stickyHeader is
     * non-null.
     */
    private long stickyHeaderId;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listView = new ListView(context);
        // The ListView is added first so it lies beneath the floating header added later.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateStickyHeader(firstVisibleItem);
            }
        });
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        this.adapter = adapter;
        // Drops the old adapter's header so the next scroll builds a fresh one from the new
        // adapter.
        removeStickyHeader();
        listView.setAdapter(adapter == null ? null : new WrapperAdapter(adapter));
    }

    public StickyListHeadersAdapter getAdapter() {
        return adapter;
    }

    public void setSelection(int position) {
        listView.setSelection(position);
    }

    private void removeStickyHeader() {
        if (stickyHeader != null) {
            removeView(stickyHeader);
            stickyHeader = null;
        }
    }

    private void updateStickyHeader(int firstVisible) {
        // With no adapter, or an index outside the data (an empty list gives count 0), the
        // floating header is removed.
        if (adapter == null || firstVisible < 0 || firstVisible >= adapter.getCount()) {
            removeStickyHeader();
            return;
        }
        long headerId = adapter.getHeaderId(firstVisible);
        // The header view is fetched only when the group changes. The current view is offered as
        // convertView so the adapter can rebind it.
        if (stickyHeader == null || headerId != stickyHeaderId) {
            View header = adapter.getHeaderView(firstVisible, stickyHeader, this);
            // The same instance coming back means it was rebound and is already attached; a
            // different view replaces the old child.
            if (header != stickyHeader) {
                removeStickyHeader();
                stickyHeader = header;
                addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
            }
            stickyHeaderId = headerId;
        }
        // the next group's header pushes the fixed one up as it arrives
        int offset = 0;
        // Child 1 is the row just below the first visible one, and a header on it marks the start
        // of the next group. Example: with a header height of 40 and next.getTop() of 25, the
        // offset is -15, pushing the fixed header 15 px up; at a top of 40 or more the offset
        // stays 0.
        View next = listView.getChildAt(1);
        if (next instanceof StickyHeaderView && ((StickyHeaderView) next).hasHeader()
                && next.getTop() < stickyHeader.getHeight()) {
            offset = next.getTop() - stickyHeader.getHeight();
        }
        stickyHeader.setTranslationY(offset);
    }

    /**
     * 把每一项包进 StickyHeaderView，组内第一项带上组头
     */
    private class WrapperAdapter extends BaseAdapter {

        private final StickyListHeadersAdapter delegate;

        WrapperAdapter(StickyListHeadersAdapter delegate) {
            this.delegate = delegate;
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return delegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return delegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return delegate.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return delegate.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return delegate.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            delegate.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            delegate.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StickyHeaderView wrapper = convertView instanceof StickyHeaderView
                    ? (StickyHeaderView) convertView : new StickyHeaderView(getContext());
            // The wrapper's previous item view is handed back as convertView so the delegate can
            // reuse it.
            View item = delegate.getView(position, wrapper.getItem(), wrapper);
            View header = null;
            // Only a group's first row gets a header: position 0, or a row whose id differs from
            // the row before. Example: ids 1, 1, 2 give headers at positions 0 and 2.
            if (position == 0 || delegate.getHeaderId(position) != delegate.getHeaderId(position - 1)) {
                header = delegate.getHeaderView(position, wrapper.getHeader(), wrapper);
            }
            wrapper.setItemAndHeader(item, header, null, 0);
            return wrapper;
        }
    }
}
