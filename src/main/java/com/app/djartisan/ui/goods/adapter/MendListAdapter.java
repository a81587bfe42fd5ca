/*
 * Lists entries with an image, a name and a size, and shows a header view above the first row
 * only. A tap routes by the entry's type, always passing the entry's house id. Types 1 and 3 open
 * ManualRecordOfReturnActivity with 4 and 5, type 2 opens ReturnRefundListActivity with 1, and
 * types 4 and 5 open RecordActivity with 4 and 5. setData swaps in a whole new list and redraws
 * all rows.
 */
package com.app.djartisan.ui.goods.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.djartisan.R;
import com.app.djartisan.ui.goods.activity.ManualRecordOfReturnActivity;
import com.app.djartisan.ui.goods.activity.RecordActivity;
import com.soltatro.library.bean.MsgBean;
import com.soltatro.library.ui.goods.activity.ReturnRefundListActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.ralneno.util.ImageLoader;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Cast to Activity for every navigation call, so it has to be one.
     */
    private Context context;
    private List<MsgBean> items;

    public MendListAdapter(@NonNull Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setData(@NonNull List<MsgBean> items) {
        // Null becomes an empty list, so getItemCount returns 0 instead of failing.
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_mendlist, parent, false);
        return new MendListViewHolder(itemView);
    }

    @SuppressLint({"",})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MendListViewHolder viewHolder = (MendListViewHolder) holder;
        final MsgBean bean = items.get(position);
        // Both branches are needed because holders are reused. A holder that once showed row 0
        // must hide the header again when it is bound further down.
        if (position == 0) {
            viewHolder.topView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.topView.setVisibility(View.GONE);
        }
        // The image URL is first resized to fit the target ImageView before it is handed to the
        // loader.
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(bean.getImage(), viewHolder.imageView), viewHolder.imageView, R.mipmap.wuxianshitupian);
        viewHolder.nameView.setText(bean.getName());
        viewHolder.sizeView.setText(bean.getSize());
        viewHolder.layoutView.setOnClickListener(v -> onItemClick(bean, v));
    }

    private void onItemClick(MsgBean bean, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // A type outside 1 to 5 matches no case, so the tap does nothing.
        switch (bean.getType()) {
            case 1:
                // Types 1 and 3 share this screen and differ only in the number passed, 4 or 5.
                // Types 4 and 5 pass those same two numbers to RecordActivity.
                ManualRecordOfReturnActivity.start((Activity) context, bean.getHouseId(), 4);
                break;
            case 2:
                ReturnRefundListActivity.start((Activity) context, bean.getHouseId(), 1);
                break;
            case 3:
                ManualRecordOfReturnActivity.start((Activity) context, bean.getHouseId(), 5);
                break;
            case 4:
                RecordActivity.start((Activity) context, bean.getHouseId(), 4);
                break;
            case 5:
                RecordActivity.start((Activity) context, bean.getHouseId(), 5);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static class MendListViewHolder extends RecyclerView.ViewHolder {
        private View topView;
        private ImageView imageView;
        private TextView nameView;
        private TextView sizeView;
        private AutoLinearLayout layoutView;

        @SuppressLint("CutPasteId")
        MendListViewHolder(View itemView) {
            super(itemView);
            // topView is only toggled between visible and gone, so it needs no cast.
            topView = itemView.findViewById(R.id.topView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            nameView = (TextView) itemView.findViewById(R.id.name);
            sizeView = (TextView) itemView.findViewById(R.id.size);
            layoutView = (AutoLinearLayout) itemView.findViewById(R.id.layout);
        }
    }
}
