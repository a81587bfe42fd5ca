/*
 * Loads the details of one store and fills the logo, name, description, address, qualifications
 * entry, freight rules and brand tags. start() puts the store id in the "storeId" extra, onCreate
 * reads it, and initViews wires the views, the refresh listener and the LoadFailedHelper before
 * the first loadData(1). loadData calls ApiRequests.fetchStoreDetails, and each success passes the
 * bean to bindStoreInfo. bindStoreInfo sets visibility in both directions on every call, so a
 * later response can hide a section an earlier one showed. Taps on the address open MapActivity
 * with the store's coordinates. Taps on the qualifications row pass the whole bean as Gson JSON to
 * StoreDetailsQualificationsActivity.
 */
package com.soltatro.library.ui.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.BrandInfoBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.StoreInfoBean;
import com.soltatro.library.location.ui.activity.MapActivity;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoint.ApiRequests;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.google.gson.Gson;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoViewGroup;
import com.zhy.autolayout.utils.AutoUtils;

import pl.droidsonroids.gif.GifImageView;

/**
 * 店铺详情
 */
public class StoreDetailsActivity extends BaseThreadActivity {

    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is missing; every
     * fetchStoreDetails call sends this value.
     */
    private String storeId = "";
    private RKAnimationButton redImageButton;
    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadFailedLayout;
    private GifImageView loadingGif;
    private RKAnimationImageView logoImage;
    private TextView nameText;
    private TextView descText;
    private TextView addressText;
    private AutoLinearLayout mapLayout;
    private AutoLinearLayout qualificationsLayout;
    /**
     * Always shown or hidden together with qualificationsLayout, so the divider never stands
     * alone.
     */
    private View licenseDivider;
    private TextView freightRulesText;
    private RKAnimationLinearLayout freightRulesLayout;
    private RKFlowLayout brandFlowLayout;
    private RKAnimationLinearLayout brandLayout;
    private SmartRefreshLayout refreshLayout;
    /**
     * Assigned in initViews just before the first load; loadData and both callbacks use it.
     */
    private LoadFailedHelper loadingHelper;

    public static void start(Activity activity, String storeId) {
        Intent intent = new Intent(activity,StoreDetailsActivity.class);
        intent.putExtra("storeId", storeId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storedetails);
        // Must be read before initViews, whose loadData(1) sends storeId at once.
        storeId = getIntent().getStringExtra("storeId");
        initViews();
    }

    private void initViews() {
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        ImageView menu01 = findViewById(R.id.menu01);
        redImageButton = findViewById(R.id.redimg);
        licenseDivider = findViewById(R.id.layout02L);
        loadingLayout = findViewById(R.id.loading_layout);
        loadFailedLayout = findViewById(R.id.loadfailed_layout);
        loadingGif = findViewById(R.id.gifImageView);

        logoImage = findViewById(R.id.head_image);
        nameText = findViewById(R.id.name);
        descText = findViewById(R.id.store_desc);
        addressText = findViewById(R.id.mapTv);
        mapLayout = findViewById(R.id.layout01);
        qualificationsLayout = findViewById(R.id.layout02);
        freightRulesText = findViewById(R.id.freightRulesExplain);
        freightRulesLayout = findViewById(R.id.freightRulesExplainLayout);
        brandFlowLayout = findViewById(R.id.brandInfoDTOList);
        brandLayout = findViewById(R.id.brandInfoDTOListLayout);
        refreshLayout = findViewById(R.id.refreshLayout);

        back.setImageResource(R.mipmap.artisan_03);
        back.setOnClickListener(v -> onBackClick(v));
        menu01.setOnClickListener(v -> onMenuClick(v));
        title.setText("店铺详情");
        title.setVisibility(View.VISIBLE);
        menu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menu01.setVisibility(View.VISIBLE);

        // loading1 is the idle image; the listener's first a() callback swaps in loading and the
        // second puts loading1 back.
        loadingGif.setImageResource(R.mipmap.loading1);

        refreshLayout.b(false);
        refreshLayout.a(new g() {
            @Override
            public void a(com.scwang.smartrefresh.layout.a.g controller, int dragTotal, int bottomHeight) {
                loadingGif.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g controller, boolean isDrag) {
                loadingGif.setImageResource(R.mipmap.loading1);
            }

            @Override
            public void a(@NonNull j handle) {

            }

            @Override
            public void b(@NonNull j handle) {
                // Type 2 skips showLoading, so the details already bound stay on screen during the
                // request.
                loadData(2);
            }
        });
        // This must exist before loadData(1) below, which calls loadingHelper.showLoading()
        // immediately.
        loadingHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        loadData(1);
    }

    private void onBackClick(View v) {
        // Returns without acting whenever ClickUtil refuses the click.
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
     * requestType 1 is the first load or a retry. It shows the helper's loading state, and every
     * error shows the error view. requestType 2 comes from the listener's b() callback and shows
     * the error view only for errCode 1004, keeping the last bound details otherwise.
     */
    private void loadData(int requestType) {
        if(requestType==1) {
            loadingHelper.showLoading();
        }
       // The request is asynchronous; bindStoreInfo can run once per successful load, so it must
       // stay safe to call repeatedly.
       ApiRequests.fetchStoreDetails(storeId,new BaseApiCallback<StoreInfoBean>() {
            @Override
            public void onSuccess(RequestBean<StoreInfoBean> response) {
                // The content layout is shown before the bean is bound, so views become visible
                // and are filled in the same callback.
                loadingHelper.showContent();
                refreshLayout.g();
                bindStoreInfo(response.getResultObj());
            }

            @Override
            public void onError(@NonNull String msg, int errCode) {
                // This runs on every error, while the helper's error view depends on the request
                // type, as the comment above describes.
                refreshLayout.g();
                if(requestType==1||(requestType==2&&errCode== 1004)) {
                    loadingHelper.showError(msg,errCode);
                }
            }
        });
    }

    /**
     * Each section decides its own visibility from the bean, and the logo, name, description and
     * address are overwritten each time.
     */
    private void bindStoreInfo(StoreInfoBean data) {
        // The logo URL is first adjusted for logoImage by AppCommonUtils.buildResizedUrl, then
        // loaded with a mipmap fallback argument.
        String thumbnail = AppCommonUtils.buildResizedUrl(data.getStoreLogoUrl(), logoImage);
        ImageLoader.loadImage(activity, thumbnail, logoImage,R.mipmap.wuxianshitupian);
        nameText.setText(data.getStoreName());
        descText.setText(data.getStoreDesc());
        addressText.setText(data.getAddress());
        // The lambda captures this bean, and a rebind replaces the listener, so the map always
        // opens for the latest response.
        mapLayout.setOnClickListener(view -> onMapClick(data,view));

        // The entry appears only when getShowPictureMark() is 1 and at least one image source
        // exists. Example: mark 1 with an empty license URL and a two-item image list shows it;
        // mark 0 hides it even with a license URL set.
        if(data.getShowPictureMark()==1) {
            if (TextUtils.isEmpty(data.getBusinessLicenseImageUrl())
                    && (data.getImageInfoList() == null || data.getImageInfoList().size() <= 0)) {
                qualificationsLayout.setVisibility(View.GONE);
                licenseDivider.setVisibility(View.GONE);
            } else {
                qualificationsLayout.setVisibility(View.VISIBLE);
                licenseDivider.setVisibility(View.VISIBLE);
                // The click listener is set only in the visible branch; a GONE layout cannot be
                // tapped, so an older listener left on it does no harm.
                qualificationsLayout.setOnClickListener(view -> onQualificationsClick(data, view));
            }
        }else {
            qualificationsLayout.setVisibility(View.GONE);
            licenseDivider.setVisibility(View.GONE);
        }

        // An empty or null explanation hides the whole freight block instead of showing a blank
        // row.
        if (TextUtils.isEmpty(data.getFreightRulesExplain())) {
            freightRulesLayout.setVisibility(View.GONE);
        } else {
            freightRulesLayout.setVisibility(View.VISIBLE);
            freightRulesText.setText(data.getFreightRulesExplain());
        }

        if (data.getBrandInfoDTOList() == null || data.getBrandInfoDTOList().size() <= 0) {
            brandLayout.setVisibility(View.GONE);
        } else {
            brandLayout.setVisibility(View.VISIBLE);
            // Old tags are removed first, so a reload replaces the brand list instead of appending
            // a second copy.
            brandFlowLayout.removeAllViews();
            for (BrandInfoBean bean : data.getBrandInfoDTOList()) {
                brandFlowLayout.addView(createBrandTag(bean.getBrandName()));
            }
        }
    }

    private void onMapClick(StoreInfoBean data,View v) {
        // Returns without acting whenever ClickUtil refuses the click.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        Intent intent = new Intent(activity,MapActivity.class);
        // The extras "latitude", "longitude" and "locDesc" are the keys MapActivity receives;
        // locDesc carries the store name.
        intent.putExtra("latitude",data.getLat());
        intent.putExtra("longitude",data.getLon());
        intent.putExtra("locDesc",data.getStoreName());
        startActivity(intent);
    }

    private void onQualificationsClick(StoreInfoBean data,View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The whole bean is serialized with Gson, and the target activity rebuilds it with Gson,
        // so only fields that survive that round trip reach the next screen.
        StoreDetailsQualificationsActivity.start(activity,new Gson().toJson(data));
    }

    /**
     * Builds one fixed-size, non-clickable text tag for a brand name, sized from design values
     * scaled to the screen by AutoUtils.
     */
    private View createBrandTag(String name) {
        int margins = AutoUtils.getPercentWidthSizeBigger(16);
        int sizeW = AutoUtils.getPercentWidthSizeBigger(28);
        int sizeH = AutoUtils.getPercentWidthSizeBigger(50);
        RKAnimationButton brandTag = new RKAnimationButton(activity, null, android.R.attr.borderlessButtonStyle);
        // The width grows with the name: a 4-character name gives (4 + 2) × sizeW, six scaled
        // units of 28, and the extra two units leave room around the text. The height is a fixed
        // scaled 50.
        AutoViewGroup.LayoutParams layoutParams = new AutoViewGroup.LayoutParams((name.length() + 2) * sizeW, sizeH);
        // Right and bottom margins only, so neighbouring tags in the flow layout are spaced
        // without a leading gap.
        layoutParams.setMargins(0, 0, margins, margins);
        brandTag.setLayoutParams(layoutParams);
        brandTag.setPadding(0, 0, 0, 0);
        brandTag.setTextColor(Color.parseColor("#666666"));
        // The text size is given in pixels from the same AutoUtils scaling, so text and tag width
        // scale together across screens.
        brandTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(24));

        brandTag.setBackgroundColor(Color.parseColor("#FFFFFF"));
        brandTag.getRKViewAnimationBase().setRroundCorner(6);
        brandTag.getRKViewAnimationBase().setStrokeWidth(1);
        brandTag.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F3F3F3"));
        // The tags are display-only: no click listener is set, and the animation base's clickable
        // flag is turned off.
        brandTag.getRKViewAnimationBase().setOnClickable(false);
        brandTag.setText(name);
        return brandTag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a count changed on another screen is shown when the user comes
        // back.
        BadgeUtil.updateBadgeView(redImageButton);
    }
}
