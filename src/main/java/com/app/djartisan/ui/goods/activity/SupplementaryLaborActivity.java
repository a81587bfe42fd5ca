/*
 * Collects a set of labor products and a typed reason, then submits them as a supplementary labor
 * order for one house. The selection lives in products and moves along three routes. A UiCache
 * entry keyed "labor" plus the house id is read in onStart and written in onPause. The picker
 * screen returns a JSON list that onActivityResult parses. submit sends the selection, then clears
 * both the field and the cache entry. The submit button checks that at least one product is picked
 * and that the reason field is not empty before any request is made.
 */
package com.app.djartisan.ui.goods.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.cache.UiCache;
import com.soltatro.library.bean.ProductBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints4.MendOrderApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.CenteredImageSpan;
import com.soltatro.library.widget.LoadingDialogs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ruking.frame.library.view.ToastUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述 : 补人工
 */
public class SupplementaryLaborActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menuText)
    TextView mMenuText;
    @BindView(R.id.hint)
    TextView mHint;
    @BindView(R.id.edit)
    EditText mEdit;
    /**
     * Read once from the launch intent; it forms the cache key and is passed to the picker, the
     * records screen and the submit call.
     */
    private String houseId;
    /**
     * Null until the cache or the picker supplies a list; the click handler and onPause treat null
     * like an empty list.
     */
    private List<ProductBean> products;

    /**
     * Callers must pass the house id, since onCreate reads it back under the same "houseId" extra
     * key.
     */
    public static void start(Activity activity, String houseId) {
        Intent intent = new Intent(activity, SupplementaryLaborActivity.class);
        intent.putExtra("houseId", houseId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplementarylabor);
        houseId = getIntent().getStringExtra("houseId");
        setupViews();
    }

    private void setupViews() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("补人工");
        mTitle.setVisibility(View.VISIBLE);
        mMenuText.setText("申请记录");
        mMenuText.setVisibility(View.VISIBLE);

        SpannableString spannableString = new SpannableString(
                "@\t注：建议和业主协商后再申请补人工。");
        Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_hint3);
        // The icon is drawn as a square whose side is 26 units, scaled by AutoUtils to the screen
        // height.
        drawable.setBounds(0, 0, AutoUtils.getPercentHeightSize(26), AutoUtils.getPercentHeightSize(26));
        // the leading "@" is replaced by the hint icon
        CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHint.setText(spannableString);
    }

    @OnClick({R.id.back, R.id.menuText, R.id.but, R.id.product_layout})
    public void onViewClicked(View view) {
        // When ClickUtil reports a tap as too soon after the last one, the tap is ignored for
        // every button, including submit.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menuText:  //申请记录
                ManualRecordOfReturnActivity.start(activity, houseId, 1);
                break;
            case R.id.but:  //提交
                // Checks run in order: no products first, then an empty reason, whose toast text
                // is the edit field's own hint.
                if (products == null || products.size() <= 0) {
                    ToastUtil.show(activity, "请选择人工商品");
                } else if (mEdit.length() <= 0) {
                    ToastUtil.show(activity, mEdit.getHint().toString());
                } else {
                    submit();
                }
                break;
            case R.id.product_layout:  //材料选择器
                // A null selection is sent as an empty JSON array "[]", so the picker always
                // receives a list.
                InventoryMaterialActivity.start(activity, houseId, "", new Gson().toJson(products == null ? new ArrayList<>() : products), 1);
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Each product becomes a map of count (its return count) and goodsSn; for two products the
        // body is a JSON array with two such objects.
        List<Map<String, Object>> list = new ArrayList<>();
        for (ProductBean productBean : products) {
            Map<String, Object> map = new HashMap<>();
            map.put("count", productBean.getReturnCount());
            map.put("goodsSn", productBean.getGoodsSn());
            list.add(map);
        }
        LoadingDialogs.showLoading(activity, R.string.submit);
        // The reason text is sent with the house id, the fixed type 1 and two empty strings.
        MendOrderApi.submitMendOrder(houseId, 1, mEdit.getText().toString()
                , "", "", new Gson().toJson(list), new BaseApiCallback<Object>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<Object> resultBean) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, "提交成功");
                        // Clearing the field and the cache entry means a later visit starts with
                        // no selection; finish then leads to onPause, which stores an empty list
                        // under the same key.
                        products = null;
                        UiCache.getInstance().saveProductList("labor" + houseId, (List<ProductBean>) null);
                        finish();
                    }

                    @Override
                    public void onError(@NonNull String errMsg, int resultCode) {
                        LoadingDialogs.dismissLoading();
                        // On failure the selection and the reason are kept, so the user can press
                        // submit again.
                        ToastUtil.show(activity, errMsg);
                    }
                });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so the cached list replaces whatever products held;
        // for house "h1" the key is "laborh1".
        products = UiCache.getInstance().getProductList("labor" + houseId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Persisting here keeps the selection across leaving and returning; null is stored as an
        // empty list.
        UiCache.getInstance().saveProductList("labor" + houseId, products == null ? new ArrayList<>() : products);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the picker, onActivityResult runs after onStart and before onResume. This
        // parsed list therefore overrides the cached one read in onStart and is saved by the next
        // onPause. Request code 2016 with RESULT_OK is the only case accepted.
        if (requestCode == 2016 && resultCode == RESULT_OK) {
            products = new Gson().fromJson(data.getStringExtra("data"),
                    new TypeToken<List<ProductBean>>() {
                    }.getType());
        }
    }
}
