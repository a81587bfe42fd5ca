/*
 * Lists craftsmen in a RecyclerView, each row with an avatar, a name, a coloured trade tag and a
 * follow button. setCraftsmen replaces the data and addCraftsmen appends to it. onBindViewHolder
 * shows the top divider only on the first row and the bottom divider only on the last. Following
 * and unfollowing both end in submitFollow, which posts an EventBus message and calls the
 * subclass's refreshList on success. The adapter never edits a row's follow mark itself, so the
 * button changes only when the subclass supplies new data.
 */
package com.soltatro.library.ui.evaluate.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.CraftsmanInfoBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.user.activity.WorkerHomeActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.SelectDialog;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class CraftsmanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must actually be an Activity: it is cast to Activity for navigation, the unfollow dialog and
     * the login redirect.
     */
    private Context context;
    /**
     * Never null, because both the constructor and setCraftsmen substitute an empty list.
     * setCraftsmen keeps the caller's list object, so later addCraftsmen calls append into that
     * same list.
     */
    private List<CraftsmanInfoBean> craftsmen;

    public CraftsmanAdapter(@NonNull Context context) {
        this.context = context;
        this.craftsmen = new ArrayList<>();
    }

    public void setCraftsmen(@NonNull List<CraftsmanInfoBean> craftsmen) {
        // A null argument is accepted despite the annotation and becomes an empty list.
        this.craftsmen = craftsmen == null ? new ArrayList<>() : craftsmen;
        notifyDataSetChanged();
    }

    public void addCraftsmen(@NonNull List<CraftsmanInfoBean> craftsmen) {
        if (craftsmen == null) {
            craftsmen = new ArrayList<>();
        }
        this.craftsmen.addAll(craftsmen);
        // New rows start at the old size. For example, with 10 rows and 5 added the list reaches
        // 15, rows 10 to 14 are reported as inserted, and row 9 is rebound next.
        notifyItemRangeInserted(this.craftsmen.size() - craftsmen.size(), craftsmen.size());
        // The old last row is bound again, as its bottom line depends on being last.
        notifyItemChanged(this.craftsmen.size() - craftsmen.size() - 1);
    }

    //==============================基本控件显示======================================

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the RecyclerView's layout params
        // apply to the row.
        return new CraftsmanHolder(LayoutInflater.from(context).inflate(R.layout.item_craftsmaninfo01, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CraftsmanHolder craftsmanHolder = (CraftsmanHolder) holder;
        CraftsmanInfoBean craftsmanInfoBean = craftsmen.get(position);
        // The placeholder image is used when the head URL does not load.
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(craftsmanInfoBean.getHeadUrl(), craftsmanHolder.image), craftsmanHolder.image, R.mipmap.mine_icon_weidengl);
        craftsmanHolder.name.setText(craftsmanInfoBean.getNickName());
        craftsmanHolder.tag.setText(craftsmanInfoBean.getWorkerTypeName());
        // If parsing the server-supplied colour string throws, the tag falls back to the fixed
        // colour #D67DAE instead of failing the bind.
        try {
            craftsmanHolder.tagBg.setBackgroundColor(Color.parseColor(craftsmanInfoBean.getWorkerTypeColor()));
        } catch (Exception e) {
            craftsmanHolder.tagBg.setBackgroundColor(Color.parseColor("#D67DAE"));
        }
        craftsmanHolder.layout.setOnClickListener(v -> openWorkerHome(craftsmanInfoBean, v));

        // Both divider flags are set in both branches because holders are recycled; a line left
        // visible by an earlier position would otherwise stay.
        if (position == 0) {
            craftsmanHolder.topLine.setVisibility(View.VISIBLE);
        } else {
            craftsmanHolder.topLine.setVisibility(View.GONE);
        }
        if (position == craftsmen.size() - 1) {
            craftsmanHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            craftsmanHolder.bottomLine.setVisibility(View.GONE);
        }



        // A follow mark of 2 draws an orange outlined "+ 关注" button wired to followWorker; any
        // other value draws a grey "已关注" button wired to the unfollow dialog. The listener is
        // replaced on every bind, so a recycled holder never keeps another row's action.
        if (craftsmanInfoBean.getFollowMark() == 2) {
            craftsmanHolder.followButton.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F57341"));
            craftsmanHolder.followButton.setTextColor(Color.parseColor("#F57341"));
            craftsmanHolder.followButton.setText("+\t关注");
            craftsmanHolder.followButton.getRKViewAnimationBase().setOnClickable(true);

            craftsmanHolder.followButton.setOnClickListener(v -> followWorker(craftsmanInfoBean, v));

        } else {
            craftsmanHolder.followButton.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F4F4F4"));
            craftsmanHolder.followButton.setTextColor(Color.parseColor("#666666"));
            craftsmanHolder.followButton.setText("已关注");
            craftsmanHolder.followButton.getRKViewAnimationBase().setOnClickable(true);

            craftsmanHolder.followButton.setOnClickListener(v -> showUnfollowDialog(craftsmanInfoBean, v));
        }
    }

    //==============================界面点击======================================

    //点击查看工匠信息
    private void openWorkerHome(CraftsmanInfoBean craftsmanInfoBean, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The first argument is always an empty string; only the member id identifies the
        // craftsman.
        WorkerHomeActivity.start((Activity) context, "", craftsmanInfoBean.getMemberId());
    }


    // 关注
    private void followWorker(CraftsmanInfoBean craftsmanInfoBean, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The follow path sends 1 and the confirmed unfollow sends 2, both for the same member id.
        submitFollow(craftsmanInfoBean.getMemberId(), 1);
    }


    // 取消关注弹窗
    private void showUnfollowDialog(CraftsmanInfoBean craftsmanInfoBean, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The dialog has a single option, and onItemSelected ignores which option it gets, so any
        // selection triggers the unfollow.
        List<Message> msgList = new ArrayList<>();
        msgList.add(AppCommonUtils.createMessage(1, "取消关注"));
        new SelectDialog<Message>((Activity) context, "确认要取消关注吗？", msgList, Color.parseColor("#FF1A1A"), Color.parseColor("#007AFF")) {
            @Override
            protected String getItemText(Message message) {
                // Each option's label is read back from the message's obj field as a String.
                return (String) message.obj;
            }

            @Override
            protected void onItemSelected(Message message, int position) {
                submitFollow(craftsmanInfoBean.getMemberId(), 2);
            }
        }.show();
    }

    //==============================调接口区======================================

    private void submitFollow(String followMemberId, int segisterId){
        // Without a cached user the main page opens instead of sending the request, and no loading
        // dialog is shown.
        if (AppCacheStore.getInstance().getUserBean() == null) {
            SoltatroApp.getInstance().openMainPage((Activity) context);
            return;
        }
        // The loading dialog is dismissed in both callbacks, so it closes on both success and
        // error.
        LoadingDialogs.showLoading(context, R.string.submit);
        UserApi.followCraftsman(followMemberId, segisterId, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> response) {
                LoadingDialogs.dismissLoading();
                // A message built with 660049 is posted on the default EventBus so other
                // subscribers can react, and then the subclass reloads the list.
                org.greenrobot.eventbus.EventBus.getDefault().post(AppCommonUtils.createMessage(660049));
                refreshList();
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
        return craftsmen.size();
    }


    /**
     * Called after a successful follow or unfollow; the subclass is expected to reload the data
     * and pass it back through setCraftsmen.
     */
    protected abstract void refreshList();

    /**
     * Caches the views of item_craftsmaninfo01 so onBindViewHolder avoids repeated lookups.
     */
    private static class CraftsmanHolder extends RecyclerView.ViewHolder {
        private View topLine; //顶部线
        private RKAnimationImageView image;//工匠照片
        private TextView name; // 名字
        private TextView tag; // 工种
        private RKAnimationLinearLayout tagBg;//背景框
        private RKAnimationButton followButton; // 关注按钮
        private AutoLinearLayout layout;
        private View bottomLine;

        @SuppressLint("CutPasteId")
        CraftsmanHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.top_line);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            tag = itemView.findViewById(R.id.tag);
            tagBg = itemView.findViewById(R.id.tag_bg);
            followButton = itemView.findViewById(R.id.but);
            layout = itemView.findViewById(R.id.layout);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }
    }
}
