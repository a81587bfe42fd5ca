package com.soltatro.library.uikit.custom;

import com.soltatro.library.uikit.extension.ProductAttachment;

/**
 * The goods card that the chat's "商品" action sends (the JSON of the chosen GoodsProductBean). It is
 * a ProductAttachment, so the goods cell draws it.
 */
public class ProductAttachment2 extends ProductAttachment {

    public ProductAttachment2(String goodsJson) {
        super(goodsJson);
    }
}
