package com.soltatro.library.widget.wheelview.adapters;

import android.view.View;

/**
 * Supplies the rows of a WheelView.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /**
     * Returns the view showing the item at index. convertView is the view returned by an earlier
     * call, or null; it may be filled again and returned.
     */
    View getItem(int index, View convertView);
}
