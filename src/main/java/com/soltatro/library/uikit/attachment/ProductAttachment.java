/*
 * Adds a product entry to the chat's "more" panel. onAction opens ImProductListActivity for the
 * current account under a random request code. A matching RESULT_OK result has its "data" JSON
 * parsed into a GoodsProductBean, serialized again and wrapped in a ProductAttachment2, which is
 * sent as a custom message with content "商品".
 */
package com.soltatro.library.uikit.attachment;

import android.app.Activity;
import android.content.Intent;

import com.soltatro.library.R;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.ui.news.activity.ImProductListActivity;
import com.soltatro.library.uikit.custom.ProductAttachment2;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Random;

/**
 * 会话窗口"更多"栏 - 商品
 * <p/>
 */
public class ProductAttachment extends SessionAttachment {
    private int requestCode;

    public ProductAttachment() {
        super(R.mipmap.info_icon_product_deault, "商品");
        requestCode = new Random().nextInt(10000);
    }

    @Override
    public void onAction() {
        getActivity().startActivityForResult(ImProductListActivity.newIntent(getActivity(), getAccount()), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled list returns RESULT_CANCELED, so no product is read.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            try {
                // Parsing and serializing again keeps only the fields GoodsProductBean declares,
                // since Gson skips unknown keys; malformed JSON is caught below and nothing is
                // sent.
                GoodsProductBean bean = new Gson().fromJson(data.getStringExtra("data"), new TypeToken<GoodsProductBean>() {
                }.getType());

                // 构造一个自定义消息，包含其附件
                IMMessage imMessage = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "商品", new ProductAttachment2(new Gson().toJson(bean)));
                sendMessage(imMessage);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }
}
