/*
 * Shows technology records as expandable groups, with each record's trList giving the child items,
 * and lets the user pick children one by one or a whole group at once. Picks are kept in one
 * selection list shared across groups. Each change from a child tap or group tap updates that
 * list, calls onSelectionChanged and then rebinds all rows. Mode 5 turns the adapter into a plain
 * display: choose icons are hidden, taps do not change the selection and setRecords skips the
 * callback. getSelectedJson serialises the current selection with Gson after copying each item's
 * id into its image type id.
 */
package com.app.djartisan.ui.craftsman.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.TechnologyBean;
import com.soltatro.library.bean.TechnologyRecordBean;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.expandable.ExpandableAdapter;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 工艺流程管理
 */

public abstract class TechnologyRecordAdapter2 extends ExpandableAdapter {
    /**
     * Only compared with 5; any other value enables selection.
     */
    private int mode;
    private List<TechnologyRecordBean> records;
    /**
     * Membership is tested with List.contains, so it depends on TechnologyBean equality;
     * selections are not cleared when setRecords replaces the data.
     */
    private List<TechnologyBean> selectedTechs;

    /**
     * Fired after each selection change, and after setRecords outside mode 5; subclasses can read
     * the result through getSelectedTechnologies.
     */
    protected abstract void onSelectionChanged();

    protected TechnologyRecordAdapter2(int mode) {
        this.mode = mode;
        records = new ArrayList<>();
        selectedTechs = new ArrayList<>();
        // Long clicks and expand interception return false and group clicks do nothing, so only
        // child clicks carry behaviour in this listener.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public boolean onGroupLongClick(GroupBean group) {
                return false;
            }

            @Override
            public boolean onInterceptGroupExpand(GroupBean group, boolean isExpand) {
                return false;
            }

            @Override
            public void onGroupClick(GroupBean group) {

            }

            @Override
            public void onChildClick(GroupBean group, Object child) {
                if (!ClickUtil.isClickAllowed()) {
                    return;
                }
                final TechnologyBean tr = (TechnologyBean) child;
                // Outside mode 5 a tap toggles the child: a selected item is removed and any other
                // is appended, then the callback and a full rebind follow.
                if (mode != 5) {
                    if (selectedTechs.contains(tr)) {
                        selectedTechs.remove(tr);
                    } else {
                        selectedTechs.add(tr);
                    }
                    onSelectionChanged();
                    notifyDataSetChanged();
                }

            }
        });
    }

    public int getTechnologyCount() {
        // Counts every child across all records, treating a null trList as 0: lists of 3, null and
        // 2 give 5.
        int sum = 0;
        for (TechnologyRecordBean bean : records) {
            sum += (bean.getTrList() == null ? 0 : bean.getTrList().size());
        }
        return sum;
    }

    public void setRecords(@NonNull List<TechnologyRecordBean> records) {
        // records feeds getGroupCount and getGroup, while the base class's groups list is refilled
        // from the same records so the two stay in step.
        this.records = records;
        groups.clear();
        groups.addAll(records);
        if (mode != 5) {
            onSelectionChanged();
        }
        notifyDataSetChanged();
    }

    public List<TechnologyBean> getSelectedTechnologies() {
        // Returns the live selection list itself, not a copy.
        return selectedTechs;
    }

    public String getSelectedJson() {
        // Writes each item's id into its image type id before serialising; this changes the
        // selected beans themselves.
        for (TechnologyBean bean : selectedTechs) {
            bean.setImageTypeId(bean.getId());
        }
        return new Gson().toJson(selectedTechs);
    }

    @Override
    public int getGroupCount() {
        return records.size();
    }

    @Override
    public GroupBean getGroup(int groupIndex) {
        return records.get(groupIndex);
    }


    @Override
    public void onBindChildViewHolder(@NonNull RecyclerView.ViewHolder holder, GroupBean group, Object child) {
        bindItemViewHolder((TechnologyItemViewHolder) holder, (TechnologyRecordBean) group, (TechnologyBean) child);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int childItemViewType) {
        return createItemViewHolder(parent, childItemViewType);
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(@NonNull ViewGroup parent, int groupItemViewType) {
        return createGroupViewHolder(parent, groupItemViewType);
    }

    @Override
    public void onBindGroupViewHolder(@NonNull GroupViewHolder holder, GroupBean group, boolean isExpand) {
        bindGroupViewHolder((TechnologyGroupViewHolder) holder, (TechnologyRecordBean) group, isExpand);
    }


    /**
     * Same lookup as getGroup, but typed as TechnologyRecordBean.
     */
    public TechnologyRecordBean getRecord(int groupIndex) {
        return records.get(groupIndex);
    }

    public TechnologyGroupViewHolder createGroupViewHolder(ViewGroup parent, int groupItemViewType) {
        return new TechnologyGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_technologyrecord_group, parent, false));
    }

    public TechnologyItemViewHolder createItemViewHolder(ViewGroup parent, int childItemViewType) {
        return new TechnologyItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_technologyrecord, parent, false));
    }

    public void bindGroupViewHolder(TechnologyGroupViewHolder holder, final TechnologyRecordBean group, boolean isExpand) {
        holder.groupNameText.setText(group.getProductName());

        // Invisible rather than gone keeps the arrow's space, so names stay aligned whether or not
        // the group can expand.
        if(group.isExpandable()) {
            holder.indicatorImage.setVisibility(View.VISIBLE);
            holder.indicatorImage.setImageResource(isExpand ? R.drawable.ic_arrow_folding : R.drawable.ic_arrow_expanding);
        }else{
            holder.indicatorImage.setVisibility(View.INVISIBLE);
        }

        // In mode 5 the choose icon is gone and a left padding of 32 scaled units takes its place;
        // otherwise the padding is reset so a recycled holder does not keep it.
        if (mode == 5) {
            holder.groupChooseImage.setVisibility(View.GONE);
            holder.groupNameText.setPadding(AutoUtils.getPercentHeightSize(32),0,0,0);
        } else {
            holder.groupNameText.setPadding(0,0,0,0);
            holder.groupChooseImage.setVisibility(View.VISIBLE);
            // The group icon shows as selected when isCheckAll holds for the group, and tapping it
            // toggles the whole group.
            holder.groupChooseImage.setImageResource(isCheckAll(group) ? R.mipmap.xuanzhong : R.mipmap.icon_weixuan);
            holder.groupChooseImage.setOnClickListener(view -> onCheckClick(group, view));
        }
    }

    /**
     * 全选点击
     *
     */
    private void onCheckClick(TechnologyRecordBean group, View view) {

        // Throttled before toggling the whole group.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onGroupNameClick(group);
    }


    /**
     * True when every child outside state 1 is selected; a null or empty list, or one with only
     * state-1 children, counts as all selected. For example, children [A state 1, B selected, C
     * unselected] give false because of C.
     */
    private boolean isCheckAll(TechnologyRecordBean group) {
        boolean isChoiceAll = true; //是否全选
        if (group.getTrList() != null) {
            for (TechnologyBean tech : group.getTrList()) {
                if (tech.getState() == 1) {
                    continue;
                }
                if (!selectedTechs.contains(tech)) {
                    isChoiceAll = false;
                    break;
                }
            }
        }
        return isChoiceAll;
    }

    /**
     * 全选
     *
     */
    private void onGroupNameClick(TechnologyRecordBean group) {
        if (mode != 5) {
            // Decided once before the loop, so the whole group moves one way: if all selectable
            // children were selected they are all removed, otherwise the missing ones are added
            // without duplicates. With B selected and C not, a tap adds C, and a second tap
            // removes both B and C.
            boolean isChoice = isCheckAll(group);//是否全选
            if (group.getTrList() != null) {
                for (TechnologyBean tech : group.getTrList()) {
                    if (tech.getState() == 1) {
                        continue;
                    }
                    if (isChoice) {
                        selectedTechs.remove(tech);
                    } else if (!selectedTechs.contains(tech)) {
                        selectedTechs.add(tech);
                    }
                }
            }
            onSelectionChanged();
            notifyDataSetChanged();
        }
    }


    public void bindItemViewHolder(TechnologyItemViewHolder holder, final TechnologyRecordBean group, final TechnologyBean child) {
        holder.nameText.setText(child.getName());
        if (mode == 5) {
            holder.chooseImage.setVisibility(View.GONE);
            holder.stateText.setVisibility(View.GONE);
        } else {
            holder.chooseImage.setVisibility(View.VISIBLE);
            // State-1 children show the unselectable icon and the 已验 label and have their content
            // click cleared; other children hide the label and show their selection from the
            // shared list.
            if (child.getState() == 1) {
                holder.chooseImage.setImageResource(R.mipmap.bukexuan);
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText("已验");
                holder.contentLayout.setOnClickListener(null);
            } else {
                holder.chooseImage.setImageResource(selectedTechs.contains(child) ? R.mipmap.xuanzhong : R.mipmap.icon_weixuan);
                holder.stateText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 子类条目ViewHolder
     */
    static class TechnologyItemViewHolder extends RecyclerView.ViewHolder {
        ImageView chooseImage;//选择按钮
        TextView nameText;  //工艺名
        TextView stateText; //状态
        AutoLinearLayout contentLayout;

        @SuppressLint("CutPasteId")
        TechnologyItemViewHolder(View item) {
            super(item);
            chooseImage = (ImageView) item.findViewById(R.id.choose);
            nameText = (TextView) item.findViewById(R.id.name);
            stateText = (TextView) item.findViewById(R.id.state);
            contentLayout = (AutoLinearLayout) item.findViewById(R.id.layout);
        }
    }

    /**
     * 父类条目ViewHolder
     */
    static class TechnologyGroupViewHolder extends GroupViewHolder {
        ImageView indicatorImage; //指示器
        TextView groupNameText;          //项目名字
        ImageView groupChooseImage;   //选择按钮

        TechnologyGroupViewHolder(View item) {
            super(item);
            indicatorImage = (ImageView) item.findViewById(R.id.group_item_indicator);
            groupNameText = (TextView) item.findViewById(R.id.group_item_name);
            groupChooseImage = (ImageView) item.findViewById(R.id.choose);
        }

        /**
         * Swaps the arrow when the expand state changes, using the same two images as
         * bindGroupViewHolder.
         */
        @Override
        protected void onExpandStatusChanged(RecyclerView.Adapter adapter, boolean isExpand) {
            indicatorImage.setImageResource(isExpand ? R.drawable.ic_arrow_folding : R.drawable.ic_arrow_expanding);
        }
    }
}
