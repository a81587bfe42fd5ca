/*
 * Shows bonus records as rows in a RecyclerView and opens MyBonusActivity for a tapped row.
 * Besides two text lines, each bind rebuilds a row of amount labels from the record's linked
 * conditions, so child views are created during binding and cleared when a holder is reused.
 * setBonusList replaces the list and redraws everything, while addData appends a page and
 * announces only the inserted range.
 */
package com.app.djartisan.ui.bonus.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.djartisan.R;
import com.app.djartisan.ui.bonus.activity.MyBonusActivity;
import com.soltatro.library.bean.BonusBean;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class MyBonusListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<BonusBean> bonusList;

    public MyBonusListAdapter(@NonNull Context context) {
        this.context = context;
        bonusList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list object as is, and addData appends into that same object.
     */
    public void setBonusList(@NonNull List<BonusBean> bonusList) {
        this.bonusList = bonusList;
        notifyDataSetChanged();
    }

    /**
     * A null list counts as empty; e.g. 20 existing rows plus 10 new ones notify a range that
     * starts at 20 and holds 10 items.
     */
    public void addData(@NonNull List<BonusBean> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        bonusList.addAll(items);
        notifyItemRangeInserted(bonusList.size() - items.size(), items.size());
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_mybonuslist, parent, false);
        return new MyBonusListViewHolder(v);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder y, int position) {
        MyBonusListViewHolder viewHolder = (MyBonusListViewHolder) y;
        BonusBean bean = bonusList.get(position);

        // Only the first row shows the top view; recycled holders need it hidden again.
        if (position == 0) {
            viewHolder.topView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.topView.setVisibility(View.GONE);
        }


        //备注
        viewHolder.contentView.setText(bean.getRemarks());
        //关联事件
        if(bean.getCorrelation()!=null){
            viewHolder.contentView.setText(bean.getCorrelation().getContent());
        }

        // The second line is the date and a tab, then "typeName:" and the operator name, each part
        // left out when empty, e.g. with only an operator name it shows the date, a tab and the
        // name.
        StringBuffer timeAndRemarksStr = new StringBuffer();
        timeAndRemarksStr.append(DateUtil.formatDate(bean.getCreateDate()));
        timeAndRemarksStr.append("\t");
        if(!TextUtils.isEmpty(bean.getOperatorTypeName())){
            timeAndRemarksStr.append(bean.getOperatorTypeName());
            timeAndRemarksStr.append(":");
        }
        if(!TextUtils.isEmpty(bean.getOperatorName())){
            timeAndRemarksStr.append(bean.getOperatorName());
        }

        //日期
        viewHolder.operatorNameView.setText(timeAndRemarksStr);
        // Recycled holders still hold labels from an earlier record, so the container is emptied
        // before any new labels are added.
        viewHolder.addLayout.removeAllViews();
        // The labels row is shown only when the correlation has a non-empty condition list; it
        // stays visible but empty if none of those conditions is type 1 or 2.
        if(bean.getCorrelation()!=null&&bean.getCorrelation().getConditionList()!=null&&bean.getCorrelation().getConditionList().size()>0) {
            viewHolder.addLayout.setVisibility(View.VISIBLE);
            AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(AutoLinearLayout.LayoutParams.WRAP_CONTENT, AutoLinearLayout.LayoutParams.WRAP_CONTENT);
            // Type 0 records get one colour and a plus sign, all others another colour and a minus
            // sign, matching the reward and penalty split used for the record type.
            int color = Color.parseColor(bean.getType() == 0 ? "#77BF29" : "#E91417");
            String symbol = bean.getType() == 0 ? "+" : "-";
            for (BonusBean.CorrelationBean.ConditionListBean conditionBean : bean.getCorrelation().getConditionList()) {
                // Only conditions of type 1 or 2 get a label; others are skipped.
                if (conditionBean.getType() == 1 || conditionBean.getType() == 2) {
                    TextView textView = new TextView(context);
                    textView.setLayoutParams(layoutParams);
                    textView.setTextColor(color);
                    // The text size is 28 on the design scale, converted by AutoUtils to pixels
                    // for the screen width.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(28));
                    //创建一个 SpannableString对象
                    SpannableString spannableString = new SpannableString(symbol + conditionBean.getQuantity() + conditionBean.getUnits());
                    //设置单位的文本颜色为 #333333
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), spannableString.length() - conditionBean.getUnits().length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //设置相对大小为原来的 60%
                    spannableString.setSpan(new RelativeSizeSpan(0.6f), spannableString.length() - conditionBean.getUnits().length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //将最终的文本显示到 TextView 上
                    textView.setText(spannableString);
                    // Each label reads sign, quantity and unit, e.g. quantity 5 with unit 天 on a
                    // type 0 record gives +5天, and the spans cover only the last unit-length
                    // characters, here one.
                    viewHolder.addLayout.addView(textView);
                }
            }
        }else{
            // The container is hidden when there is nothing to list, so rows without conditions
            // take no space.
            viewHolder.addLayout.setVisibility(View.GONE);
        }
        //布局
        viewHolder.layoutView.setOnClickListener(v -> openDetail(bean, v));
    }



    // 打开詳情
    private void openDetail(BonusBean bean, View v) {
        if (ClickUtil.isClickAllowed() == false) {
            return;
        }
        // The cast requires the adapter to have been created with an Activity context.
        MyBonusActivity.start((Activity) context,bean.getId());
    }

    @Override
    public int getItemCount() {
        return bonusList.size();
    }


    /**
     * Holds the row views found once at inflation; addLayout is the container that each bind
     * empties and refills with labels.
     */
    private static class MyBonusListViewHolder extends RecyclerView.ViewHolder {
        private View topView;
        private TextView contentView;
        private TextView operatorNameView;
        private AutoLinearLayout layoutView, addLayout;


        @SuppressLint("CutPasteId")
        MyBonusListViewHolder(View v) {
            super(v);
            topView = v.findViewById(R.id.topView);
            contentView = v.findViewById(R.id.content);
            operatorNameView = v.findViewById(R.id.operatorName);
            layoutView = v.findViewById(R.id.layout);
            addLayout = v.findViewById(R.id.add_layout);
        }
    }

}
