/*
 * Shows a store's qualification images from a StoreInfoBean passed as JSON in the "data" extra; it
 * makes no network request. onCreate rebuilds the bean with Gson and initViews finishes the
 * activity at once if that bean is null. Otherwise it fills two flow layouts: one with the single
 * business-license image, one with the entries of getImageInfoList(). createImageView builds every
 * image tile, and a tap on a tile opens ImagesActivity for that tile's URL.
 */
package com.soltatro.library.ui.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.GoodsSkuSpecsValueRelaBean;
import com.soltatro.library.bean.StoreInfoBean;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.AutoViewGroup;
import com.zhy.autolayout.utils.AutoUtils;

/**
 *  店铺详情-商家资质
 */
public class StoreDetailsQualificationsActivity extends BaseThreadActivity {

    private RKAnimationButton redImageButton;
    /**
     * Parsed once in onCreate and only read afterwards; it is null when the "data" extra is
     * missing, since Gson returns null for null input.
     */
    private StoreInfoBean storeInfo;

    /**
     * The "data" key written here must match the key onCreate reads back.
     */
    public static void start(Activity activity,String sotoreInfoJson) {
        Intent intent = new Intent(activity,StoreDetailsQualificationsActivity.class);
        intent.putExtra("data",sotoreInfoJson);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storedetailsqualifications);
        String json = getIntent().getStringExtra("data");
        // The anonymous TypeToken captures StoreInfoBean as the target type; for this non-generic
        // class it parses the same as passing the class itself.
        storeInfo = new Gson().fromJson(json,new TypeToken<StoreInfoBean>(){
        }.getType());
        initViews();
    }

    private void initViews() {
        // finish() does not stop the current method, so the return is what keeps a null bean from
        // being dereferenced below.
        if(storeInfo==null){
            finish();
            return;
        }
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        ImageView menu01 = findViewById(R.id.menu01);
        redImageButton = findViewById(R.id.redimg);
        RKFlowLayout imageFlowLayout01 = findViewById(R.id.businessLicenseImageUrl);
        RKAnimationLinearLayout imageFlowLayoutL01= findViewById(R.id.businessLicenseImageUrlLayout);
        RKFlowLayout imageFlowLayout02 = findViewById(R.id.imageInfoList);
        RKAnimationLinearLayout imageFlowLayoutL02 = findViewById(R.id.imageInfoListLayout);
        back.setImageResource(R.mipmap.artisan_03);
        back.setOnClickListener(v -> onBackClick(v));
        menu01.setOnClickListener(v -> onMenuClick(v));
        title.setText("企业资质");
        title.setVisibility(View.VISIBLE);
        menu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menu01.setVisibility(View.VISIBLE);


        // An empty or null license URL hides that section; otherwise the section holds exactly one
        // tile.
        if (TextUtils.isEmpty(storeInfo.getBusinessLicenseImageUrl())) {
            imageFlowLayoutL01.setVisibility(View.GONE);
        } else {
            imageFlowLayoutL01.setVisibility(View.VISIBLE);
            imageFlowLayout01.removeAllViews();
            imageFlowLayout01.addView(createImageView(storeInfo.getBusinessLicenseImageUrl()));
        }

        if (storeInfo.getImageInfoList() == null || storeInfo.getImageInfoList().size() <= 0) {
            imageFlowLayoutL02.setVisibility(View.GONE);
        } else {
            imageFlowLayoutL02.setVisibility(View.VISIBLE);
            // Old tiles are cleared before adding, so each entry in the list yields exactly one
            // tile from its getImage() URL.
            imageFlowLayout02.removeAllViews();
            for (GoodsSkuSpecsValueRelaBean bean : storeInfo.getImageInfoList()) {
                imageFlowLayout02.addView(createImageView(bean.getImage()));
            }
        }
    }

    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void onMenuClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        readyGo(SoltatroApp.getInstance().getNewsActivityClass());
    }

    /**
     * Each tile gets a fixed scaled size of 318 × 238 design units with right and bottom margins
     * only, so the flow layout can wrap tiles into rows.
     */
    private View createImageView(String imageUrl) {
        int marginw = AutoUtils.getPercentWidthSizeBigger(18);
        int marginh = AutoUtils.getPercentWidthSizeBigger(24);
        int imgWidth = AutoUtils.getPercentWidthSizeBigger(318);
        int imgHeight = AutoUtils.getPercentWidthSizeBigger(238);

        RKAnimationImageView imageView = new RKAnimationImageView(activity);
        AutoViewGroup.LayoutParams layoutParams = new AutoViewGroup.LayoutParams(imgWidth, imgHeight);
        layoutParams.setMargins(0, 0, marginw, marginh);
        imageView.setLayoutParams(layoutParams);
        imageView.setPadding(0, 0, 0, 0);

        imageView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        imageView.getRKViewAnimationBase().setRroundCorner(6);
        imageView.getRKViewAnimationBase().setStrokeWidth(0);
        imageView.getRKViewAnimationBase().setAnimationEffect(false);

        // CENTER_CROP fills the fixed box and crops any overflow, so images of different aspect
        // ratios give tiles of equal size.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ImageLoader.loadImage(activity, imageUrl, imageView,R.mipmap.wuxianshitupian);
        // The lambda captures this tile and its URL, so each tap opens the image it belongs to.
        imageView.setOnClickListener(view -> onImageClick(imageView,imageUrl,view));
        return imageView;
    }

    private void onImageClick(RKAnimationImageView imageView,String imageUrl,View view) {
        // Returns without acting whenever ClickUtil refuses the click.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Passes the tapped view together with its URL to ImagesActivity.start.
        ImagesActivity.start(activity, imageView, imageUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge reflects changes made on other screens.
        BadgeUtil.updateBadgeView(redImageButton);
    }
}
