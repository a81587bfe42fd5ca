/*
 * Lists evaluations as rows with an avatar, a name, a formatted time, expandable content, a report
 * menu, an optional delete button and a nested reply list. Each holder owns its own
 * EvaluateAdapter2, whose refresh hook calls notifyRefresh. The holder created in
 * onCreateViewHolder routes notifyRefresh to the adapter's refreshList. Successful deletes and
 * submitted replies also end in refreshList, so the subclass reloads the data rather than the
 * adapter editing its own list.
 */
package com.soltatro.library.ui.evaluate.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.EvaluateBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.service2.ApiRequests;
import com.soltatro.library.ui.evaluate.activity.ReportActivity;
import com.soltatro.library.ui.evaluate.comment.CommentDialog;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.SelectDialog;
import com.google.gson.Gson;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class EvaluateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty. setEvaluates stores the caller's list object, and addEvaluates appends into
     * whichever list is current.
     */
    private List<EvaluateBean> evaluates;

    public EvaluateAdapter(@NonNull Context context) {
        this.context = context;
        this.evaluates = new ArrayList<>();
    }

    public void setEvaluates(@NonNull List<EvaluateBean> evaluates) {
        // The caller's list is kept as is, not copied, so later appends go into that same list.
        this.evaluates = evaluates;
        notifyDataSetChanged();
    }

    public void addEvaluates(@NonNull List<EvaluateBean> evaluates) {
        if (evaluates == null) {
            evaluates = new ArrayList<>();
        }
        this.evaluates.addAll(evaluates);
        // Only the new range is reported, starting at the old size; for example, 20 rows plus 10
        // gives an insert at 20 with a count of 10.
        notifyItemRangeInserted(this.evaluates.size() - evaluates.size(), evaluates.size());
    }

    //==============================基本控件显示======================================

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder is a static class, so this anonymous subclass connects its notifyRefresh to
        // this adapter's refreshList.
        return new EvaluateHolder(LayoutInflater.from(context).inflate(R.layout.item_evaluatelist01, parent, false)) {
            @Override
            protected void notifyRefresh() {
                refreshList();
            }
        };
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EvaluateHolder evaluateHolder = (EvaluateHolder) holder;
        EvaluateBean evaluateBean = evaluates.get(position);
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(evaluateBean.getHeadUrl(), evaluateHolder.avatar), evaluateHolder.avatar, R.mipmap.mine_icon_weidengl);
        evaluateHolder.name.setText(evaluateBean.getNickName());
        // The discuss time goes through DateUtil before display.
        evaluateHolder.time.setText(DateUtil.formatTimestamp(evaluateBean.getDiscussTime()));

        AppCommonUtils.setExpandableText(context, evaluateHolder.content, evaluateBean.getDiscussContent(), 262);

        evaluateHolder.moreIcon.setOnClickListener(v -> reportEvaluate(evaluateBean, v));

        // A delete mark of 1 shows the delete button and wires it to this row; other values hide
        // it, and any listener left from an earlier bind stays on the hidden view.
        if (evaluateBean.getDeleteMark() == 1) {
            evaluateHolder.deleteButton.setVisibility(View.VISIBLE);
            evaluateHolder.deleteButton.setOnClickListener(v -> deleteEvaluate(evaluateBean, v));
        } else {
            evaluateHolder.deleteButton.setVisibility(View.GONE);
        }

        // Tapping the row or the content text both lead to replyToEvaluate; the content view gets
        // its own listener in addition to the row's.
        evaluateHolder.layout.setOnClickListener(v -> replyToEvaluate(evaluateBean, v));
        evaluateHolder.content.setOnClickListener(v -> replyToEvaluate(evaluateBean, v));
        // Each bind hands this evaluation's reply list to the holder's nested adapter, replacing
        // whatever the recycled holder showed before.
        evaluateHolder.replyAdapter.setData(evaluateBean.getReplyList());
    }

    //==============================界面点击======================================

    // 用户评价举报
    private void reportEvaluate(EvaluateBean evaluateBean, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        List<Message> msgList = new ArrayList<>();
        msgList.add(AppCommonUtils.createMessage(1, "举报"));
        // A dialog with an empty title and the single option "举报"; choosing it opens
        // ReportActivity with 3 and the evaluation's log id.
        new SelectDialog<Message>((Activity) context, "", msgList, Color.parseColor("#007AFF"), Color.parseColor("#007AFF")) {
            @Override
            protected String getItemText(Message message) {
                return (String) message.obj;
            }

            @Override
            protected void onItemSelected(Message message, int position) {
                ReportActivity.start((Activity) context, 3, evaluateBean.getDiscussLogId());
            }
        }.show();
    }

    // 删除评论
    private void deleteEvaluate(EvaluateBean evaluateBean, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Without a cached user the main page opens, and neither the loading dialog nor the
        // request happens.
        if (AppCacheStore.getInstance().getUserBean() == null) {
            SoltatroApp.getInstance().openMainPage((Activity) context);
            return;
        }
        LoadingDialogs.showLoading(context, R.string.submit);
        // The single id is wrapped in a list and serialized by Gson into a JSON array string, for
        // example ["abc"], before being sent with 3.
        List<String> idList = new ArrayList<>();
        idList.add(evaluateBean.getDiscussLogId());

        ApiRequests.updateDiscussBatch(new Gson().toJson(idList), 3, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> response) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(context, "删除成功");
                refreshList();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(context, message);
            }
        });
    }


    // 回复评论
    private void replyToEvaluate(EvaluateBean evaluateBean, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        /*1:可回复*/
        if (evaluateBean.getReplyMark() == 1) {
            new CommentDialog((Activity) context, evaluateBean.getNickName(), evaluateBean.getDiscussLogId(), "") {
                @Override
                protected void onSubmitSuccess() {
                    refreshList();
                }
            }.show();
        }
    }

    @Override
    public int getItemCount() {
        return evaluates.size();
    }

    protected abstract void refreshList();


    /**
     * Abstract, so whoever creates a holder must say what notifyRefresh does; onCreateViewHolder
     * supplies refreshList.
     */
    private static abstract class EvaluateHolder extends RecyclerView.ViewHolder {

        private AutoLinearLayout layout;
        private RKAnimationImageView avatar;//用户头像
        private TextView name;//用户名字
        private ImageView moreIcon;//举报
        private TextView time;//用户评论时间
        private TextView deleteButton; //删除评论
        private TextView content;//用户评论
        private EvaluateAdapter2 replyAdapter;  //回复的adapter

        @SuppressLint("CutPasteId")
        EvaluateHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            avatar = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            moreIcon = itemView.findViewById(R.id.icon_more);
            time = itemView.findViewById(R.id.time);
            deleteButton = itemView.findViewById(R.id.delete);
            content = itemView.findViewById(R.id.miaoXu);

            AutoRecyclerView recyclerView = itemView.findViewById(R.id.data_listview);
            // The reply adapter is created once per holder and reused across binds; its refresh
            // hook goes up through notifyRefresh to the outer adapter.
            replyAdapter = new EvaluateAdapter2(itemView.getContext()) {
                @Override
                protected void refresh() {
                    notifyRefresh();
                }
            };
            // Nested scrolling is turned off so the inner list moves with the outer one, and a
            // zero change duration makes rebinding reply rows happen without the change animation.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            recyclerView.getItemAnimator().setChangeDuration(0L);
            recyclerView.setAdapter(replyAdapter);
        }

        /**
         * Invoked when the nested reply adapter calls refresh.
         */
        protected abstract void notifyRefresh();
    }
}
