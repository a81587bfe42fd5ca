package com.soltatro.library.uikit.common.ui.recyclerview.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A row of a RecyclerView that also keeps the ids of the child views whose taps the row reports
 * (through the listener set with setOnChildClickListener).
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final Set<Integer> clickViewIds = new LinkedHashSet<>();
    private View.OnClickListener childClickListener;

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The ids added with addClickViewId. Clearing the set forgets them; the listeners already set
     * on those views stay until the views are rebound.
     */
    public Set<Integer> getClickViewIds() {
        return clickViewIds;
    }

    /**
     * Taps on the child view with this id go to the child click listener. An id that is not in
     * the row is only kept.
     */
    public void addClickViewId(int id) {
        clickViewIds.add(id);
        View child = itemView.findViewById(id);
        if (child != null) {
            child.setOnClickListener(v -> {
                if (childClickListener != null) {
                    childClickListener.onClick(v);
                }
            });
        }
    }

    public void setOnChildClickListener(View.OnClickListener listener) {
        this.childClickListener = listener;
    }
}
