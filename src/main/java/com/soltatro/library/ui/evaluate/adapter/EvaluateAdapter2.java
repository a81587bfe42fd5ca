/*
 * Binds a list of EvaluateBean replies into item_evaluatelist02 rows and handles deleting and
 * answering them. setData replaces the whole list and redraws it. Each bind fills the avatar,
 * name, time and expandable content, and wires the delete and reply clicks for that item. Both
 * actions finish by calling the abstract refresh, so the owning screen decides how to reload. The
 * context is cast to Activity for dialogs and navigation, so it must be an Activity.
 */
package com.soltatro.library.ui.evaluate.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.EvaluateBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.service2.ApiRequests;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.ui.evaluate.comment.CommentDialog;
import com.soltatro.library.widget.LoadingDialogs;
import com.google.gson.Gson;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class EvaluateAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<EvaluateBean> items;

    public EvaluateAdapter2(@NonNull Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setData(@NonNull List<EvaluateBean> items) {
        // A null list becomes an empty one, so getItemCount and binding never see null. The given
        // list is stored itself, not copied.
        this.items = null == items ? new ArrayList<EvaluateBean>() : items;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_evaluatelist02, parent, false);
        return new EvaluateViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder itemHolder, int position) {
        EvaluateViewHolder holder = (EvaluateViewHolder) itemHolder;
        EvaluateBean evaluate = items.get(position);
        // 头像
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(evaluate.getHeadUrl(), holder.image), holder.image, R.mipmap.mine_icon_weidengl);
        // 昵称
        holder.name.setText(evaluate.getNickName());
        // 评论时间
        holder.time.setText(DateUtil.formatTimestamp(evaluate.getReplyTime()));
        // 评论内容
        String prefix = "";
        // With a cover nickname, the content gets an "@" prefix; for example, a coverNickName of
        // "abc" passes "@abc" ahead of the reply text.
        if (!TextUtils.isEmpty(evaluate.getCoverNickName())) {
            prefix = "@" + evaluate.getCoverNickName();
        }
        // The last argument is the length limit passed to setExpandableText, written as the sum 87
        // + 87 + 88 = 262.
        AppCommonUtils.setExpandableText(context, holder.content, prefix, evaluate.getReplyContent(), 87 + 87 + 88);

        // Only a deleteMark of 1 shows the delete control. Otherwise it is hidden with GONE, so
        // the earlier listener left on a recycled row sits on a view that cannot be tapped.
        if (evaluate.getDeleteMark() == 1) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(view -> deleteEvaluate(evaluate, view));
        } else {
            holder.delete.setVisibility(View.GONE);
        }

        // One listener is shared by the row layout and the content text, so a tap on either goes
        // through replyEvaluate.
        View.OnClickListener listener = view -> replyEvaluate(evaluate, view);
        holder.layout.setOnClickListener(listener);
        holder.content.setOnClickListener(listener);
    }

    private void deleteEvaluate(EvaluateBean evaluate, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        // With no cached user, the main page is opened instead of sending the request.
        if (AppCacheStore.getInstance().getUserBean() == null) {
            BaseApplication.getInstance().openMainPage((Activity) context);
            return;
        }

        LoadingDialogs.showLoading(context, R.string.submit);
        // The request takes a JSON array of ids, so one reply gives a one-element array such as
        // ["abc"], sent along with the value 3.
        List<String> updateReplyIds = new ArrayList<>();
        updateReplyIds.add(evaluate.getReplyMemberId());

        ApiRequests.updateReplyBatch(new Gson().toJson(updateReplyIds), 3, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> body) {
                // The loading dialog is dismissed in both callbacks, but only success calls
                // refresh.
                LoadingDialogs.dismissLoading();
                ToastUtil.show(context, "删除成功");
                refresh();
            }

            @Override
            public void onError(@NonNull String message, int errorCode) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(context, message);
            }
        });
    }

    private void replyEvaluate(EvaluateBean evaluate, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        // A row with any replyMark other than 1 ignores the tap after the click guard.
        if (evaluate.getReplyMark() == 1) {
            // The reply targets this item's discussLogId and replyId, and the dialog is titled
            // with its nickname.
            CommentDialog dialog = new CommentDialog((Activity) context, evaluate.getNickName(), evaluate.getDiscussLogId(), evaluate.getReplyId()) {
                @Override
                protected void onSubmitSuccess() {
                    refresh();
                }
            };
            dialog.show();
        }

    }


    /**
     * Called after a successful delete or reply; subclasses supply the reload.
     */
    protected abstract void refresh();

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static class EvaluateViewHolder extends RecyclerView.ViewHolder {
        private AutoLinearLayout layout;
        private RKAnimationImageView image;
        private TextView name, time, delete, content;

        @SuppressLint("CutPasteId")
        EvaluateViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.layout);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            time = view.findViewById(R.id.time);
            delete = view.findViewById(R.id.delete);
            content = view.findViewById(R.id.miaoXu);
        }
    }
}
