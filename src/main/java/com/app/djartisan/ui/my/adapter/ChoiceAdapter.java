/*
 * Lists case records, each with a remark, a creation time, an optional row of thumbnails and a
 * delete icon. Image URLs arrive as one comma-separated string, and each becomes an inflated
 * thumbnail that opens a full image viewer at its index. Deleting asks for confirmation, then
 * calls the remote delete with a loading dialog shown. On success it removes the item locally,
 * redraws and calls the subclass hook onChoicesChanged; on error it only shows the message.
 */
package com.app.djartisan.ui.my.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.djartisan.R;
import com.soltatro.library.bean.ChoiceBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ChoiceBean> choices;


    protected ChoiceAdapter(@NonNull Context context) {
        this.context = context;
        this.choices = new ArrayList<>();
    }

    /**
     * Keeps the caller's list, which removeChoice later edits in place.
     */
    public void setChoices(@NonNull List<ChoiceBean> choices) {
        this.choices = choices;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_choicelist, viewGroup, false);
        return new ChoiceViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ChoiceViewHolder holder = (ChoiceViewHolder) viewHolder;
        final ChoiceBean choice = choices.get(i);
        holder.remark.setText(choice.getRemark());
        holder.createDate.setText(DateUtil.formatTimestamp(choice.getCreateDate()));
        // Clears the thumbnails left from the row this recycled holder last showed; without it,
        // images would pile up.
        holder.imageUrl.removeAllViews();
        if (TextUtils.isEmpty(choice.getImageUrl())) {
            holder.imageUrl.setVisibility(View.GONE);
        } else {
            holder.imageUrl.setVisibility(View.VISIBLE);
            // One params object is shared by every thumbnail in the row. Both sides use 214,
            // scaled to the screen width by AutoUtils.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(AutoUtils.getPercentWidthSizeBigger(214), AutoUtils.getPercentWidthSizeBigger(214));

            // Example: "a.jpg,b.jpg" gives two thumbnails with indexes 0 and 1. The full array
            // goes to the viewer so it can page through all of them.
            String[] ss = choice.getImageUrl().split(",");

            for (int j = 0; j < ss.length; j++) {
                // Inflated without a parent, so the layout params are set explicitly on the next
                // line.
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_business_license_image, null);
                itemView.setLayoutParams(params);
                ImageView imageView = itemView.findViewById(R.id.iv_image);
                ImageView iv_delete = itemView.findViewById(R.id.iv_delete);
                // The thumbnail layout includes a delete badge, which is hidden in this list.
                iv_delete.setVisibility(View.GONE);
                ImageLoader.loadImage(context,  AppCommonUtils.buildResizedUrl(ss[j], imageView), imageView, R.mipmap.wuxianshitupian);
                // Copy of the loop index, because the lambda needs an effectively final value.
                int finalJ = j;
                imageView.setOnClickListener((View v) -> {
                    openImages(ss, itemView, finalJ, v);
                });
                holder.imageUrl.addView(itemView);
            }
        }

        holder.delete.setOnClickListener((View v) -> {
            confirmDelete(choice, v);
        });
    }

    /**
     * Context must be an Activity. The tapped thumbnail view is passed along with the index and
     * the whole URL list.
     */
    private void openImages(String[] ss, @SuppressLint("InflateParams") View itemView, int j, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        ImagesActivity.start((Activity) context, Arrays.asList(ss), itemView, j);
    }

    private void confirmDelete(ChoiceBean choice, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        // The cancel button has no action; only the confirm button goes on to delete.
        DialogHelper.showTwoButtonMessage((Activity) context, "您确定删除当前案例？", "", context.getString(R.string.cancel), null, "确定删除", (View view) -> {
            deleteChoice(choice, view);
        });
    }

    private void deleteChoice(ChoiceBean choice, View v) {
        removeChoice(choice);
    }

    protected abstract void onChoicesChanged();

    /**
     * The loading dialog is dismissed in both callbacks. On success, remove drops the first
     * element equal to choice, and the whole list redraws before the hook runs.
     */
    private void removeChoice(ChoiceBean choice) {
        LoadingDialogs.showLoading(context, R.string.submit);
        UserApi.deleteRecord(choice.getId(), new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> res) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(context, "删除成功");
                choices.remove(choice);
                notifyDataSetChanged();
                onChoicesChanged();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(context, message);
            }
        });
    }

    @Override
    public int getItemCount() {
        return choices.size();
    }

    private static class ChoiceViewHolder extends RecyclerView.ViewHolder {
        private TagTextView remark;
        private RKFlowLayout imageUrl;
        private TagTextView createDate;
        private ImageView delete;

        @SuppressLint("CutPasteId")
        ChoiceViewHolder(View itemView) {
            super(itemView);
            remark = itemView.findViewById(R.id.remark);
            imageUrl = itemView.findViewById(R.id.imageUrl);
            createDate = itemView.findViewById(R.id.createDate);
            delete = itemView.findViewById(R.id.delete);
        }
    }

}
