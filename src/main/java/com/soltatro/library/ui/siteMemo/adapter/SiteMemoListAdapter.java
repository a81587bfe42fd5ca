/*
 * Abstract adapter for memo rows showing remark, creation time and a combined worker-type and
 * member-name line, with open and delete actions. Delete runs as tap, confirmation dialog, server
 * call under a loading dialog, then the onMemoDeleted hook on success. The adapter never removes
 * the row from its own list; a subclass must reload or trim the data in onMemoDeleted. setMemos
 * and addMemos keep the caller's list by reference, as in the plain memo adapter.
 */
package com.soltatro.library.ui.siteMemo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.SiteMemoBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TimeFormatter;
import com.soltatro.library.ui.siteMemo.activity.SiteMemoActivity;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.view.TagTextView;
import com.ruking.frame.library.view.ToastUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class SiteMemoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SiteMemoBean> memos;

    protected SiteMemoListAdapter(@NonNull Context context) {
        this.context = context;
        memos = new ArrayList<>();
    }

    public void setMemos(@NonNull List<SiteMemoBean> memos) {
        this.memos = memos;
        notifyDataSetChanged();
    }

    public void addMemos(@NonNull List<SiteMemoBean> memos) {
        if (memos == null) memos = new ArrayList<>();
        this.memos.addAll(memos);
        // Notifies only the appended range, starting at the size before the append, e.g. 20 rows
        // plus 4 gives notifyItemRangeInserted(20, 4).
        notifyItemRangeInserted(this.memos.size() - memos.size(), memos.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sitememolist, parent, false);
        return new ItemHolder(view);
    }

    @SuppressLint("")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ItemHolder h = (ItemHolder) holder;
        final SiteMemoBean bean = memos.get(position);

        h.remarkView.setText(bean.getRemark());
        try {
            // A createDate that is null or not a long is shown as blank text.
            TimeFormatter format = new TimeFormatter(context, Long.parseLong(bean.getCreateDate()));
            h.createDateView.setText(format.formatTime());
        } catch (Exception e) {
            h.createDateView.setText("");
        }

        // Worker type and member name are joined into one string; remind value 1 adds one more
        // append.
        StringBuilder text = new StringBuilder();
        text.append(bean.getWorkerTypeName()).append("").append(bean.getMemberName());
        if (bean.getRemind() == 1) {
            text.append("");
        }
        h.memberNameView.setText(text.toString());

        h.layoutView.setOnClickListener(v -> openMemo(bean, v));
        // Delete gets its own listener, separate from the row's open action.
        h.deleteView.setOnClickListener(v -> confirmDelete(bean, v));
    }

    private void openMemo(SiteMemoBean bean, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        SiteMemoActivity.start((Activity) context, bean.getId());
    }

    private void confirmDelete(SiteMemoBean bean, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        // Only the confirm button, labeled with R.string.revert, leads to deleteMemo; cancel
        // passes a null listener.
        DialogHelper.showTwoButtonMessage(
                (Activity) context, "", "", context.getString(R.string.revert),
                v1 -> deleteMemo(bean, v1), context.getString(R.string.cancel), null
        );
    }

    private void deleteMemo(SiteMemoBean bean, View view) {
        // The loading dialog is dismissed on both the success and the error path so it never stays
        // up.
        LoadingDialogs.showLoading(context, R.string.remove);
        HouseApi.deleteSiteMemo(bean.getId(), new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> bean) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(context, "");
                // Called after the toast so the subclass can refresh the list, which still holds
                // the deleted memo.
                onMemoDeleted();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                // The server's error message is shown as is, and the list stays unchanged.
                ToastUtil.show(context, message);
            }
        });
    }

    /**
     * Hook run on the main flow once the server confirms deletion.
     */
    protected abstract void onMemoDeleted();

    @Override
    public int getItemCount() {
        return memos.size();
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {

        /**
         * Typed as TagTextView, though binding only calls plain setText on it.
         */
        private TagTextView remarkView;
        private TextView createDateView;
        private TextView memberNameView;
        private AutoLinearLayout layoutView;
        private TextView deleteView;

        @SuppressLint("CutPasteId")
        ItemHolder(View itemView) {
            super(itemView);
            remarkView = itemView.findViewById(R.id.remark);
            createDateView = itemView.findViewById(R.id.createDate);
            memberNameView = itemView.findViewById(R.id.memberName);
            layoutView = itemView.findViewById(R.id.layout);
            deleteView = itemView.findViewById(R.id.delete);
        }
    }
}
