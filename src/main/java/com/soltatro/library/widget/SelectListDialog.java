package com.soltatro.library.widget;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.ruking.frame.library.widget.RKDialog;

import java.util.List;

/**
 * Bottom list dialog of {@link ListSelectDialog2} for callers that name the row layout
 * getItemLayoutId and the binding bindViewHolder; the row's own click decides what a pick does
 * and may dismiss the dialog it is given.
 */
public abstract class SelectListDialog<T> extends ListSelectDialog2<T> {

    protected SelectListDialog(Activity context, String title, List<T> items) {
        super(context, title, items);
    }

    protected abstract int getItemLayoutId();

    protected abstract void bindViewHolder(RecyclerView.ViewHolder holder, T data, RKDialog dialog);

    @Override
    protected int getLayoutId() {
        return getItemLayoutId();
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, T data, RKDialog dialog) {
        bindViewHolder(holder, data, dialog);
    }
}
