/*
 * Renders a shared-content card with a thumbnail and a title from the ShareBean of a
 * ShareAttachment. On tap, a non-empty web page URL opens in the web screen. Otherwise the path,
 * in the form "params-pageType", is split and sent to a native screen by page type. Binding and
 * click both return early on a null attachment or bean.
 */
package com.soltatro.library.uikit.viewholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.ShareBean;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.ui.designer.activity.DesignListActivity;
import com.soltatro.library.ui.goods.activity.JoinTheGroupActivity;
import com.soltatro.library.ui.house.activity.ConsultSpendActivity;
import com.soltatro.library.ui.house.activity.HouseHomeActivity;
import com.soltatro.library.ui.house.activity.RefercePriceDetailActivity;
import com.soltatro.library.ui.store.activity.MerchantHomeActivity;
import com.soltatro.library.ui.user.activity.WorkerHomeActivity;
import com.soltatro.library.uikit.common.ui.recyclerview.adapter.MessageItem;
import com.soltatro.library.uikit.extension.ShareAttachment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationImageView;

import java.util.HashMap;
import java.util.Map;

public class ShareMessageViewHolder extends MessageViewHolder {

    private RKAnimationImageView shareImageView;
    private TextView titleView;

    public ShareMessageViewHolder(MessageItem item) {
        super(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_share;
    }

    @Override
    public void onFindViews() {
        shareImageView = view.findViewById(R.id.goodsIcoImageUrl);
        titleView = view.findViewById(R.id.goodsName);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewData() {
        ShareAttachment shareAttachment = (ShareAttachment) message.getAttachment();
        if (shareAttachment == null) return;
        ShareBean shareBean = shareAttachment.getShareBean();
        if (shareBean == null) return;
        // The thumbData value is passed to the image loader as the image source, with a
        // placeholder mipmap.
        ImageLoader.loadImage(context, shareBean.getThumbData(),
                shareImageView, R.mipmap.wuxianshitupian);
        titleView.setText(shareBean.getTitle());
    }

    @Override
    public void onItemClick() {
        ShareAttachment shareAttachment = (ShareAttachment) message.getAttachment();
        if (shareAttachment == null) return;
        ShareBean shareBean = shareAttachment.getShareBean();
        if (shareBean == null) return;
        // The URL takes priority, and the path is only read when the URL is empty.
        if (!TextUtils.isEmpty(shareBean.getWebpageUrl())) {
            WebUrls.startWebActivity(context, shareBean.getWebpageUrl());
        } else if (!TextUtils.isEmpty(shareBean.getPath())) {
            // 路径格式: 参数-页面类型
            final String[] pathSegments = shareBean.getPath().split("-");
            // With fewer than two segments, the tap does nothing.
            if (pathSegments.length >= 2) {
                final Map<String, String> params = WebUrls.parseQuery(pathSegments[0]);
                // Page types not listed here match no case, and the tap does nothing.
                switch (pathSegments[1]) {
                    // "scene" and "house_details" both open the house home screen with the "item"
                    // parameter.
                    case "scene":
                    case "house_details": // 房子详情
                        HouseHomeActivity.start((Activity) context, params.get("item"));
                        break;
                    case "house_spend":
                        RefercePriceDetailActivity.start((Activity) context,
                                params.get("item"), 1);
                        break;
                    case "design_details":
                        DesignListActivity.start((Activity) context, params.get("item"),
                                shareBean.getTitle().replace("家的装修设计方案，看看有没有借鉴的地方", ""), 0);
                        break;
                    case "reference_spend":
                        ConsultSpendActivity.start((Activity) context);
                        break;
                    case "shop_index": // 店铺首页
                        MerchantHomeActivity.start((Activity) context, params.get("item"));
                        break;
                    case "worker_index": // 工人首页
                        // The "item" parameter is itself a JSON object string. It is parsed into a
                        // map to get houseId and workerId.
                        Map<String, String> map = new Gson().fromJson(params.get("item"),
                                new TypeToken<HashMap<String, String>>() {
                                }.getType());
                        WorkerHomeActivity.start((Activity) context, map.get("houseId"), map.get("workerId"));
                        break;
                    case "order_share_group":
                    case "pay_ok":
                        // The group screens open only when the channel type is 1. Any other
                        // channel type shows a toast and returns.
                        if (BaseApplication.getInstance().getChannelType() != 1) {
                            ToastUtil.show(context,"请在示例家居APP上打开此消息");
                            return;
                        }
                        JoinTheGroupActivity.start((Activity) context, params.get("activityGroupId"), params.get("goodsSn"));
                        break;
                }
            }
        }
    }

    @Override
    protected int getContentPaddingLeft() {
        return 0;
    }

    @Override
    protected int getContentPaddingRight() {
        return 0;
    }
}
