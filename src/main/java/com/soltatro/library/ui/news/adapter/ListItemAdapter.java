package com.soltatro.library.ui.news.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * List adapter that also provides a key and a view for each position.
 */
public interface ListItemAdapter extends ListAdapter {

    /**
     * Get the key for the given position.
     *
     * @param position the position in the list
     * @return the key for that position
     */
	long getItemKey(int position);

    /**
     * Get the view for the given position.
     *
     * @param position the position in the list
     * @param convertView a previously created view, may be reused
     * @param parent the parent view group
     * @return the view for that position
     */
    View getItemView(int position, View convertView, ViewGroup parent);

}
