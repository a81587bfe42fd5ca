package com.soltatro.library.widget.expandable;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * RecyclerView adapter for a two-level list: each group row is followed by its child rows while
 * the group is expanded. Groups start collapsed; a tap on an expandable group's row toggles it,
 * unless the click listener intercepts. Subclasses create and bind the two kinds of rows.
 */
public abstract class ExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;

    /**
     * The groups read by the default getGroupCount and getGroup.
     */
    protected List<GroupBean> groups = new ArrayList<>();
    private final Set<GroupBean> expandedGroups = Collections.newSetFromMap(new IdentityHashMap<>());
    private OnItemClickListener onItemClickListener;

    public int getGroupCount() {
        return groups.size();
    }

    public GroupBean getGroup(int groupIndex) {
        return groups.get(groupIndex);
    }

    public abstract GroupViewHolder onCreateGroupViewHolder(@NonNull ViewGroup parent, int groupItemViewType);

    public abstract void onBindGroupViewHolder(@NonNull GroupViewHolder holder, GroupBean group, boolean isExpand);

    public abstract RecyclerView.ViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int childItemViewType);

    public abstract void onBindChildViewHolder(@NonNull RecyclerView.ViewHolder holder, GroupBean group, Object child);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public boolean isExpand(GroupBean group) {
        return expandedGroups.contains(group);
    }

    private int visibleChildCount(GroupBean group) {
        return isExpand(group) ? group.getChildCount() : 0;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += 1 + visibleChildCount(getGroup(i));
        }
        return count;
    }

    /**
     * Returns {group index, child index}, the child index being -1 for the group row itself.
     */
    private int[] locate(int position) {
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            int size = 1 + visibleChildCount(getGroup(i));
            if (position < start + size) {
                return new int[]{i, position - start - 1};
            }
            start += size;
        }
        return new int[]{-1, -1};
    }

    private int positionOf(GroupBean group) {
        int position = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            GroupBean g = getGroup(i);
            if (g == group) {
                return position;
            }
            position += 1 + visibleChildCount(g);
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            return onCreateGroupViewHolder(parent, 0);
        }
        return onCreateChildViewHolder(parent, 0);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] location = locate(position);
        if (location[0] < 0) {
            return;
        }
        GroupBean group = getGroup(location[0]);
        if (location[1] < 0) {
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            onBindGroupViewHolder(groupHolder, group, isExpand(group));
            holder.itemView.setOnClickListener(v -> onGroupRowClick(groupHolder, group));
            holder.itemView.setOnLongClickListener(v ->
                    onItemClickListener != null && onItemClickListener.onGroupLongClick(group));
        } else {
            Object child = group.getChildAt(location[1]);
            onBindChildViewHolder(holder, group, child);
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onChildClick(group, child);
                }
            });
        }
    }

    private void onGroupRowClick(GroupViewHolder holder, GroupBean group) {
        boolean expanded = isExpand(group);
        if (onItemClickListener != null) {
            onItemClickListener.onGroupClick(group);
            if (onItemClickListener.onInterceptGroupExpand(group, expanded)) {
                return;
            }
        }
        if (!group.isExpandable()) {
            return;
        }
        int position = positionOf(group);
        if (position < 0) {
            return;
        }
        int count = group.getChildCount();
        if (expanded) {
            expandedGroups.remove(group);
            if (count > 0) {
                notifyItemRangeRemoved(position + 1, count);
            }
        } else {
            expandedGroups.add(group);
            if (count > 0) {
                notifyItemRangeInserted(position + 1, count);
            }
        }
        holder.onExpandStatusChanged(this, !expanded);
    }

    /**
     * A group of the list. Its children are whatever objects the subclass binds.
     */
    public interface GroupBean {
        int getChildCount();

        Object getChildAt(int childIndex);

        /**
         * False for a group that never opens, e.g. one without children.
         */
        boolean isExpandable();
    }

    /**
     * Holder of a group row; told when a tap opens or closes its group.
     */
    public abstract static class GroupViewHolder extends RecyclerView.ViewHolder {

        public GroupViewHolder(View itemView) {
            super(itemView);
        }

        protected void onExpandStatusChanged(RecyclerView.Adapter adapter, boolean isExpand) {
        }
    }

    public interface OnItemClickListener {
        /**
         * Return true when the long click was handled.
         */
        boolean onGroupLongClick(GroupBean group);

        /**
         * Return true to keep the group from opening or closing; isExpand is its state now.
         */
        boolean onInterceptGroupExpand(GroupBean group, boolean isExpand);

        void onGroupClick(GroupBean group);

        void onChildClick(GroupBean group, Object child);
    }
}
