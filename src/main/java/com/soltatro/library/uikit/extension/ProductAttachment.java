package com.soltatro.library.uikit.extension;

import com.soltatro.library.bean.GoodsProductBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A goods card, kept as the JSON of a GoodsProductBean.
 */
public class ProductAttachment implements MsgAttachment {

    private String data;

    public ProductAttachment(String goodsJson) {
        this.data = goodsJson;
    }

    /**
     * null when the JSON is missing or malformed.
     */
    public GoodsProductBean getGoodsProduct() {
        try {
            return new Gson().fromJson(data, GoodsProductBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toJson(boolean send) {
        return data;
    }
}
