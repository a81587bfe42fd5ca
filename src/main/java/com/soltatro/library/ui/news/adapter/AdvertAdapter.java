/*
 * Binds a list of AdvertsBean entries into item_message rows, each showing a title, text and
 * formatted creation time. setAdverts replaces the list and refreshes everything, while
 * appendAdverts adds to the end and reports only the inserted range. Rows of type 2 or 3 hide
 * their action area. The other rows make it clickable, and a tap hands the bean to
 * BaseApplication.handleAdvert.
 */
package com.soltatro.library.ui.news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.AdvertsBean;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

//通知适配器
public class AdvertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AdvertsBean> adverts;

    public AdvertAdapter(@NonNull Context context) {
        this.context = context;

        adverts = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so a later appendAdverts adds to that
     * same list.
     */
    public void setAdverts(@NonNull List<AdvertsBean> adverts) {
        this.adverts = adverts;
        notifyDataSetChanged();
    }

    public void appendAdverts(@NonNull List<AdvertsBean> adverts) {
        if (adverts == null) {
            adverts = new ArrayList<>();
        }

        this.adverts.addAll(adverts);
        // The start index is the old size. With 10 items and 5 appended, the size becomes 15 and
        // the call reports start 10, count 5, covering positions 10 to 14. An empty append reports
        // a zero-length range.
        notifyItemRangeInserted(this.adverts.size() - adverts.size(), adverts.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        return new AdvertViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        AdvertViewHolder holder = (AdvertViewHolder) holder1;
        AdvertsBean bean = adverts.get(position);

        holder.titleText.setText(bean.getName());
        holder.contentText.setText(bean.getText());
        holder.timeButton.setText(DateUtil.formatTimestamp(bean.getCreateDate()));

        // Both branches set visibility, so a recycled row that was hidden for type 2 or 3 is shown
        // again when it is bound to another type.
        if (bean.getType() == 2 || bean.getType() == 3) {
            holder.actionLayout.setVisibility(View.GONE);
        } else {
            holder.actionLayout.setVisibility(View.VISIBLE);
            holder.actionLayout.setOnClickListener(view -> openAdvert(bean, view));
        }
    }

    /**
     * Static because it needs nothing from the adapter. It only forwards the bean when
     * ClickUtil.isClickAllowed accepts the click.
     */
    private static void openAdvert(AdvertsBean bean, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        BaseApplication.getInstance().handleAdvert(bean);
    }

    @Override
    public int getItemCount() {
        return adverts.size();
    }

    private static class AdvertViewHolder extends RecyclerView.ViewHolder {

        private RKAnimationButton timeButton;
        private TextView titleText;
        private TextView contentText;
        private AutoLinearLayout actionLayout;

        @SuppressLint("CutPasteId")
        AdvertViewHolder(View itemView) {
            super(itemView);

            timeButton = (RKAnimationButton) itemView.findViewById(R.id.msg_time);
            titleText = (TextView) itemView.findViewById(R.id.msg_title);
            contentText = (TextView) itemView.findViewById(R.id.msg_content);
            actionLayout = (AutoLinearLayout) itemView.findViewById(R.id.layout);
        }
    }
}
