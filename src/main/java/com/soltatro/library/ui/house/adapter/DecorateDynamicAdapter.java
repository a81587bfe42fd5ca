/*
 * Binds a feed of work updates: worker avatar, colored type tag, name, time, an optional first
 * comment, HTML content, an image grid, extra record blocks, and like and comment counts. The int
 * mode fixed at construction decides the house-name row and the type text, which header parts open
 * the worker page, and whether requests use the entry's id or its sourceId. A like tap updates the
 * row at once, then a Handler runs the server call after 500 ms and drops any call still pending.
 * Server results and comment posts end in the subclass's refresh(), and rows then rebind from the
 * bean state.
 */
package com.soltatro.library.ui.house.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.ConstructionRecordBean;
import com.soltatro.library.bean.DecorateDynamicBean;
import com.soltatro.library.bean.EvaluateBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.service2.ApiRequests;
import com.soltatro.library.ui.evaluate.activity.EvaluateListActivity;
import com.soltatro.library.ui.evaluate.comment.CommentDialog;
import com.soltatro.library.ui.house.activity.HouseHomeActivity;
import com.soltatro.library.ui.user.activity.WorkerHomeActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.view.FriendsCircleImageLayout;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能: 装修动态对象
 */
public abstract class DecorateDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Runs the OnClickListener carried in msg.obj and passes it a null view. onThumbClick queues
     * the delayed like request here with what = 1, so removeMessages(1) can cancel it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            View.OnClickListener callback = (View.OnClickListener) msg.obj;
            callback.onClick(null);
        }
    };

    private Context context;
    /**
     * Starts empty. setItems keeps the caller's list itself, and addItems appends into that same
     * object.
     */
    private List<DecorateDynamicBean> items;

    /**
     * Drives binding and clicks: 1 and 3 show the house row, 2 and 4 show fixed type text, and
     * other values show the apply type name. In 0, 3 and 4 the header opens the worker page. Mode
     * 2 alone uses getId with types 6 and 15; every other mode uses getSourceId with 3 and 8.
     */
    private int mode;

    public DecorateDynamicAdapter(@NonNull Context context, int mode) {
        this.context = context;
        this.mode = mode;
        this.items = new ArrayList<>();
    }

    public void setItems(@NonNull List<DecorateDynamicBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(@NonNull List<DecorateDynamicBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        items.addAll(list);
        // With 4 rows and 3 added, rows 4 to 6 are inserted and row 3, the former last row, is
        // marked changed.
        this.notifyItemRangeInserted(items.size() - list.size(), list.size());
        // The old last row is bound again, as its bottom line depends on being last.
        notifyItemChanged(items.size() - list.size() - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_house_home_adapter, parent, false);
        return new DecorateDynamicViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DecorateDynamicViewHolder dynamicViewHolder = (DecorateDynamicViewHolder) holder;
        DecorateDynamicBean item = items.get(position);

        //  头像
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(item.getHeadUrl(), dynamicViewHolder.headView), dynamicViewHolder.headView, R.mipmap.mine_icon_weidengl);

        dynamicViewHolder.tagView.setText(item.getWorkerTypeName());
        // Color.parseColor throws on a malformed or missing color string; any exception falls back
        // to the fixed tag color below.
        try {
            dynamicViewHolder.tagLayout.setBackgroundColor(Color.parseColor(item.getWorkerTypeColor()));
        } catch (Exception e) {
            dynamicViewHolder.tagLayout.setBackgroundColor(Color.parseColor("#D67DAE"));
        }
        dynamicViewHolder.nameView.setText(item.getWorkerName());
        // Mode picks the line under the name. Modes 1 and 3 show a tappable house row and an empty
        // type text, modes 2 and 4 a fixed caption, and any other mode the entry's apply type
        // name.
        if (mode == 1 || mode == 3) {
            dynamicViewHolder.houseNameLayout.setVisibility(View.VISIBLE);
            dynamicViewHolder.houseNameLayout.setOnClickListener((v) -> onHouseClick(item, v));
            dynamicViewHolder.typeView.setText("");
            dynamicViewHolder.houseNameView.setText(item.getNoNumberHouseName());
        } else if (mode == 2 || mode == 4) {
            dynamicViewHolder.houseNameLayout.setVisibility(View.GONE);
            dynamicViewHolder.typeView.setText("来自他的精选案例");
        } else {
            dynamicViewHolder.houseNameLayout.setVisibility(View.GONE);
            dynamicViewHolder.typeView.setText(item.getApplyTypeName());
        }

        dynamicViewHolder.timeView.setText(item.getDateGapStr());

        //  首条评论
        if (item.getDiscussLogNo1() != null) {
            dynamicViewHolder.commentsLayout.setVisibility(View.VISIBLE);
            EvaluateBean evaluateBean = item.getDiscussLogNo1();
            ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(evaluateBean.getMemberHeadUrl(), dynamicViewHolder.commentAvatarView), dynamicViewHolder.commentAvatarView, R.mipmap.mine_icon_weidengl);
            dynamicViewHolder.commentNameView.setText(evaluateBean.getNickName());
            dynamicViewHolder.commentContentView.setText(TextFormatter.parseHtml(evaluateBean.getDiscussContent()));
            //处理文本伸缩问题
            String content = dynamicViewHolder.commentContentView.getText().toString().trim();
            AppCommonUtils.setExpandableText(context, dynamicViewHolder.commentContentView, content, 170);
            View.OnClickListener listener = v -> onEvaluateClick(item, v);
            dynamicViewHolder.commentsLayout.setOnClickListener(listener);
            dynamicViewHolder.commentContentView.setOnClickListener(listener);
        } else {
            dynamicViewHolder.commentsLayout.setVisibility(View.GONE);
        }
        //内容
        dynamicViewHolder.descView.setText(TextFormatter.parseHtml(item.getContent()));
        //图片
        if (item.getImageUrlList() != null && item.getImageUrlList().size() > 0) {
            dynamicViewHolder.imagesLayout.setVisibility(View.VISIBLE);
            dynamicViewHolder.imagesLayout.setImageUrls(item.getImageUrlList());
        } else {
            dynamicViewHolder.imagesLayout.setVisibility(View.GONE);
        }
        // Thumb mark 1 selects house_icon_zan_normal2 and any other value selects
        // house_icon_zan_normal. onThumbClick swaps these two before the server answers.
        dynamicViewHolder.likeIconView.setImageResource(item.getThumbMark() == 1 ? R.mipmap.house_icon_zan_normal2 : R.mipmap.house_icon_zan_normal);
        //  点赞数量
        dynamicViewHolder.likeCountView.setText(item.getThumbNumber() + "");
        //  评论数量
        dynamicViewHolder.commentCountView.setText(item.getDiscussReplyNumber() + "");
        //  点赞接口
        dynamicViewHolder.likeLayout.setOnClickListener((v) -> onThumbClick(dynamicViewHolder, item, v));

        //显示图片和附加内容
        dynamicViewHolder.addLayout.removeAllViews();
        // addLayout was emptied just above because holders are reused; without that, record views
        // from earlier bindings would pile up. Each record gets its own item_joblocationdetails3
        // view with its HTML name and image list.
        if (item.getRecordList() != null && item.getRecordList().size() > 0) {
            dynamicViewHolder.addLayout.setVisibility(View.VISIBLE);
            for (ConstructionRecordBean.RecordListBean recordListBean : item.getRecordList()) {
                // Inflated with no parent, so addView below attaches it with the container's
                // default layout params.
                View view = LayoutInflater.from(context).inflate(R.layout.item_joblocationdetails3, null);
                TextView itemMiaoXu = view.findViewById(R.id.itemMiaoXu);
                FriendsCircleImageLayout itemImages = view.findViewById(R.id.itemImages);
                itemMiaoXu.setText(TextFormatter.parseHtml(recordListBean.getName()));
                itemImages.setImageUrls(recordListBean.getImgArr());
                dynamicViewHolder.addLayout.addView(view);
            }
        } else {
            dynamicViewHolder.addLayout.setVisibility(View.GONE);
        }

        //  评论接口
        dynamicViewHolder.commentsClickLayout.setOnClickListener((v) -> onDiscussClick(item, v));

        // Worker-page listeners on the avatar, name and tag are attached only in modes 0, 3 and 4.
        // All three open WorkerHomeActivity with the entry's house and worker ids.
        if (mode == 0 || mode == 3 || mode == 4) {
            dynamicViewHolder.headView.setOnClickListener((v) -> onWorkerAvatarClick(item, v));
            dynamicViewHolder.nameView.setOnClickListener((v) -> onWorkerNameClick(item, v));
            dynamicViewHolder.tagView.setOnClickListener((v) -> onWorkerClick(item, v));
        }

        // Row 0 is the only row with the top line, and the last row is the only one without the
        // bottom line. A one-row list shows the top line and hides the bottom one.
        if (position == 0) {
            dynamicViewHolder.topLine.setVisibility(View.VISIBLE);
        } else {
            dynamicViewHolder.topLine.setVisibility(View.GONE);
        }
        if (position == items.size() - 1) {
            dynamicViewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            dynamicViewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every click handler below returns early when ClickUtil.isClickAllowed refuses the tap, and
     * casts the Context to Activity to open a screen.
     */
    private void onHouseClick(DecorateDynamicBean item, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        HouseHomeActivity.start((Activity) context, item.getHouseId());
    }

    private void onEvaluateClick(DecorateDynamicBean item, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Mode 2 opens the list for the entry's id with type 6; every other mode uses sourceId
        // with type 3. The entry's discussMark is passed along in both cases.
        if (mode == 2) {
            //跳转到评论列表
            EvaluateListActivity.start((Activity) context, item.getWorkerName(), item.getId(), 6, item.getDiscussMark());
        } else {
            //跳转到评论列表
            EvaluateListActivity.start((Activity) context, item.getWorkerName(), item.getSourceId(), 3, item.getDiscussMark());
        }
    }

    private void onThumbClick(DecorateDynamicViewHolder dynamicViewHolder, DecorateDynamicBean item, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        // With no cached user bean, the main page is opened and the like state stays as it was.
        if (AppCacheStore.getInstance().getUserBean() == null) {
            SoltatroApp.getInstance().openMainPage((Activity) context);
            return;
        }

        // An optimistic update computed from the bean, which stays unchanged until the server
        // answers. Mark 1 with 5 likes shows 4, mark 1 with 0 likes shows 0, and any other mark
        // with 5 likes shows 6.
        dynamicViewHolder.likeIconView.setImageResource(item.getThumbMark() == 1 ? R.mipmap.house_icon_zan_normal : R.mipmap.house_icon_zan_normal2);
        dynamicViewHolder.likeCountView.setText((item.getThumbNumber() + (item.getThumbMark() == 1 ? (item.getThumbNumber() > 0 ? -1 : 0) : 1)) + "");
        //  为了处理同一个点赞被多次点击时，将前面的任务删除
        handler.removeMessages(1);
        // A fresh Message carries the submit lambda. Each tap removes the one queued before it, so
        // of several taps within 500 ms only the last reaches submitThumb.
        Message message = new Message();
        message.what = 1;
        message.obj = (View.OnClickListener) (v) -> submitThumb(item, v);
        handler.sendMessageDelayed(message, 500);
    }

    /**
     * Chooses the id and type by mode: getId with 15 in mode 2, getSourceId with 8 otherwise.
     * State 2 is sent when the current mark is 1, and state 1 otherwise.
     */
    private void submitThumb(DecorateDynamicBean item, View view) {
        int workType;
        if (mode == 2) {
            workType = 15;
        } else {
            workType = 8;
        }
        int state = (item.getThumbMark() == 1 ? 2 : 1);
        ApiRequests.operateThumb(mode == 2 ? item.getId() : item.getSourceId(), workType, state, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(RequestBean<Object> response) {
                // The bean takes the same delta as the optimistic display, then its mark flips: 1
                // becomes 2, and any other value becomes 1.
                item.setThumbNumber(item.getThumbNumber() + (item.getThumbMark() == 1 ? (item.getThumbNumber() > 0 ? -1 : 0) : 1));
                item.setThumbMark(item.getThumbMark() == 1 ? 2 : 1);
                refresh();
                notifyDataSetChanged();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                // The bean is left as it was, so the full rebind after refresh restores the icon
                // and count that the tap changed.
                refresh();
                notifyDataSetChanged();
            }
        });
    }

    private void onDiscussClick(DecorateDynamicBean item, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        if (AppCacheStore.getInstance().getUserBean() == null) {
            SoltatroApp.getInstance().openMainPage((Activity) context);
            return;
        }

        // With zero replies and discussMark 1, the comment dialog opens directly and a successful
        // post calls refresh; otherwise the comment list opens. Both paths use getId with type 6
        // in mode 2, and getSourceId with 3 otherwise.
        if (item.getDiscussReplyNumber() == 0 && item.getDiscussMark() == 1) {
            //暂无评论 且 可以进行评论 直接跳转到评论框界面
            CommentDialog dialog =
                    new CommentDialog((Activity) context, item.getWorkerName(), mode == 2 ? item.getId() : item.getSourceId(), mode == 2 ? 6 : 3) {
                        @Override
                        protected void onSubmitSuccess() {
                            refresh();
                        }
                    };
            dialog.show();
        } else {
            //跳转到评论列表
            EvaluateListActivity.start((Activity) context, item.getWorkerName(), mode == 2 ? item.getId() : item.getSourceId(), mode == 2 ? 6 : 3, item.getDiscussMark());
        }
    }

    /**
     * Opens the same worker page as onWorkerNameClick and onWorkerClick.
     */
    private void onWorkerAvatarClick(DecorateDynamicBean item, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        WorkerHomeActivity.start((Activity) context, item.getHouseId(), item.getWorkerId());
    }

    private void onWorkerNameClick(DecorateDynamicBean item, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        WorkerHomeActivity.start((Activity) context, item.getHouseId(), item.getWorkerId());
    }

    private void onWorkerClick(DecorateDynamicBean item, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        WorkerHomeActivity.start((Activity) context, item.getHouseId(), item.getWorkerId());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Called after every like request ends, on success or error, and after a comment is posted
     * from the dialog. The subclass decides what reloading means.
     */
    protected abstract void refresh();

    /**
     * Caches every view of item_house_home_adapter once per holder, so binding does not repeat
     * findViewById.
     */
    private static class DecorateDynamicViewHolder extends RecyclerView.ViewHolder {

        private View topLine;
        private View bottomLine;
        private TextView houseNameView;
        private RKAnimationLinearLayout houseNameLayout;
        private RKAnimationImageView headView;
        private TextView nameView;
        private AutoLinearLayout addLayout;
        private TextView tagView;
        private RKAnimationLinearLayout tagLayout;
        private TextView timeView;
        private TextView descView;
        private FriendsCircleImageLayout imagesLayout;
        private TextView typeView;
        private TextView likeCountView;
        private TextView commentCountView;

        /**
         * The preview block for the first comment, hidden when the entry has none.
         */
        private AutoLinearLayout commentsLayout;
        private RKAnimationImageView commentAvatarView;
        private TextView commentNameView;
        private TextView commentContentView;

        private ImageView likeIconView;
        private AutoLinearLayout likeLayout;

        /**
         * Separate from commentsLayout: this is the comment-count control, and through
         * onDiscussClick it opens the dialog or the list.
         */
        private AutoLinearLayout commentsClickLayout;

        @SuppressLint("CutPasteId")
        DecorateDynamicViewHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.top_line);
            bottomLine = itemView.findViewById(R.id.bottom_line);
            houseNameView = itemView.findViewById(R.id.noNumberHouseName);
            houseNameLayout = itemView.findViewById(R.id.noNumberHouseNameLayout);
            headView = itemView.findViewById(R.id.image);
            nameView = itemView.findViewById(R.id.name);
            addLayout = itemView.findViewById(R.id.addLayout);
            tagView = itemView.findViewById(R.id.tag);
            tagLayout = itemView.findViewById(R.id.tag_bg);
            timeView = itemView.findViewById(R.id.time);
            descView = itemView.findViewById(R.id.miaoXu);
            imagesLayout = itemView.findViewById(R.id.images);
            typeView = itemView.findViewById(R.id.type);
            likeCountView = itemView.findViewById(R.id.give_like);
            commentCountView = itemView.findViewById(R.id.comments);
            commentsLayout = itemView.findViewById(R.id.comments_layout);
            commentAvatarView = itemView.findViewById(R.id.comments_image);
            commentNameView = itemView.findViewById(R.id.comments_name);
            commentContentView = itemView.findViewById(R.id.comments_content);
            likeIconView = itemView.findViewById(R.id.give_like_img);
            likeLayout = itemView.findViewById(R.id.give_like_layout);
            commentsClickLayout = itemView.findViewById(R.id.commentsLayout);
        }

    }

}
