/*
 * Shows a paged goods list fetched from the server for one of several entry kinds, and returns a
 * chosen goods item to the caller when started for selection. The static starters pack every
 * filter into an Intent; onCreate reads them back into fields, and setUp wires the views and
 * issues the first loadPage(1). loadPage builds each request from those fields, the search box
 * text and the shared filter state (priceSortType, selectedBrandIds, selectedSpecs), then replaces
 * or appends the adapter's list. With no title, the first successful load can reveal sort and
 * filter headers, whose panels write that shared state and reload through reloadList.
 */
package com.soltatro.library.ui.goods.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.AppQueryGoodsResult;
import com.soltatro.library.bean.BrandInfoBean;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.GoodsSkuSpecsValueRelaBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoint.ApiRequests;
import com.soltatro.library.ui.goods.adapter.AttributeAdapter;
import com.soltatro.library.ui.goods.adapter.BrandAdapter;
import com.soltatro.library.ui.goods.adapter.GoodsProductAdapter;
import com.soltatro.library.ui.news.util.EventTracker;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.google.gson.Gson;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * @desc 商品查询结果
 */

public class QueryGoodsActivity extends BaseThreadActivity {

    /**
     * Page most recently loaded for appending. Modes 1 and 2 reset it to 1, and mode 3 raises it
     * before the request and lowers it again on failure, so it tracks the last page actually
     * shown.
     */
    private int pageIndex = 1;
    private ImageView backButton;
    private ClearWriteEditText searchEditText;
    private RKAnimationLinearLayout searchLayout;
    private TextView titleView;
    private ImageView menuIcon;
    private RKAnimationButton redButton;
    private TextView synthesizeText;
    private AutoLinearLayout synthesizeLayout;
    private ImageView priceIcon;
    private AutoLinearLayout priceLayout;
    private ImageView specificationsIcon;
    private AutoLinearLayout specificationsLayout;
    private ImageView brandIcon;
    private AutoLinearLayout brandLayout;
    private AutoLinearLayout screenLayout;
    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadFailedLayout;
    private GifImageView loadingGif;
    private LoadFailedHelper pageLoader;
    private GoodsProductAdapter goodsAdapter;
    private AutoRecyclerView goodsRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private AutoRecyclerView choiceRecyclerView;
    private TextView choiceButton1;
    private TextView choiceButton2;
    /**
     * Brand ids picked in the brand panel, kept as the single string BrandAdapter returns and sent
     * unchanged; empty means no brand filter.
     */
    private String selectedBrandIds = "";
    private String storeId = "";
    /**
     * Spec choices, sent as a JSON array when non-empty and as an empty string otherwise. The spec
     * panel's confirm button replaces the whole list, and its reset button clears it in place.
     */
    private List<Map<String, String>> selectedSpecs = new ArrayList<>();
    /**
     * -1 means no price sort. The price header toggles between 0 and 1, and the value is sent as
     * sellPriceOrderKey and selects the price icon.
     */
    private int priceSortType = -1;
    private AutoLinearLayout choiceLayout;
    /**
     * Saved so a header can get its opening behaviour back after an open panel temporarily turns
     * it into a close action; it stays null when that header is hidden.
     */
    private View.OnClickListener brandClickListener = null;
    private View.OnClickListener specsClickListener = null;
    private String titleName;

    //施工项搜索
    public static void startByActuaryItem(Object from, String titleName, String actuaryItemIds, String labelCodes, double amount, String oldGoodsSn) {
        // Source 1 carries actuary item ids, label codes, an amount and the currently chosen goods
        // number; sources 1 and 2 put rows in selection mode and request 1000 rows per page.
        startWithFilters(from, titleName, 1, actuaryItemIds, labelCodes, "", "", "", amount, oldGoodsSn, "", "");
    }

    /**
     * Source 2 is the same as source 1 but carries no actuary item ids.
     */
    public static void startByLabel(Object from, String titleName, String labelCodes, double amount, String oldGoodsSn) {
        startWithFilters(from, titleName, 2, "", labelCodes, "", "", "", amount, oldGoodsSn, "", "");
    }

    //专题搜索
    public static void startByActivity(Object from, String titleName, String activityId) {
        // Source 4 filters by activity id only, with the default amount 1.0.
        startWithFilters(from, titleName, 4, "", "", activityId, "", "", 1.0, "", "", "");
    }

    //关键字搜索
    public static void startByKeyword(Object from, String categoryId, String keyword, String storeId) {
        // Only starter that passes a store id. Its empty title makes the search box visible,
        // prefilled with the keyword.
        startWithFiltersAndStore(from, "", 3, "", "", "", categoryId, keyword, 1.0, "", "", "", storeId);
    }

    //专业验房
    public static void startDefault(Object from) {
        // Source 3 with a fixed title and category id. Because a title is given, the search box is
        // hidden.
        startWithFilters(from, "专业验房", 3, "", "", "", "CA00000191", "", 1.0, "", "", "");
    }

    //选项列表搜索
    public static void startByCategoryLabel(Object from, String categoryLabelIds) {
        // Source 5 sends category label ids together with the same fixed category id.
        startWithFilters(from, "", 5, "", "", "", "CA00000191", "", 1.0, "", categoryLabelIds, "");
    }

    //类别搜索
    public static void startByCode(Object from, String keyword, String categoryId) {
        // The keyword becomes the title, so it is not placed in the search box and is not sent as
        // search text.
        startWithFilters(from, keyword, 3, "", "", "", categoryId, "", 1.0, "", "", "");
    }

    public static void startByStore(Object from, String keyWord) {
        // Source 6. keyWord goes into the categoryName slot, not into keyword.
        startWithFilters(from, "", 6, "", "", "", "", "", 1.0, "", "", keyWord);
    }

    /**
     * Entry kind read from the Intent, defaulting to 3. It chooses the page size, the row click
     * target, and whether buy buttons appear.
     */
    private int source;
    private String actuaryItemId;
    private String labelCode;
    private String activityId;
    private String categoryId;
    private String keyword;
    private String oldGoodsSn;
    /**
     * Defaults to 1.0. For sources 1 and 2 it is passed to the details screen, where -1 selects
     * mode 1 and any other value selects mode 2.
     */
    private double amount;
    private String categoryLabelId;
    private String categoryName;

    /**
     * Same as startWithFiltersAndStore with an empty store id.
     */
    public static void startWithFilters(Object from, String titleName,
                                        int source, String actuaryItemIds, String labelCodes, String activityId,
                                        String categoryId, String keyword, double amount, String oldGoodsSn,
                                        String categoryLabelId, String categoryName) {
        startWithFiltersAndStore(from, titleName, source, actuaryItemIds, labelCodes, activityId, categoryId,
                keyword, amount, oldGoodsSn, categoryLabelId, categoryName, "");
    }

    public static void startWithFiltersAndStore(Object from, String titleName,
                                                int source, String actuaryItemIds, String labelCodes, String activityId,
                                                String categoryId, String keyword, double amount, String oldGoodsSn,
                                                String categoryLabelId, String categoryName, String storeId) {
        // Only a support Fragment or an Activity can launch; any other object makes the call do
        // nothing. Launching for a result with request code 1025 lets the chosen goods come back
        // to that caller.
        boolean fromFragment = from instanceof Fragment;
        if (fromFragment || from instanceof Activity) {
            Intent intent = new Intent(fromFragment ? ((Fragment) from).getContext() : ((Activity) from),
                    QueryGoodsActivity.class);
            // These keys must match the reads in onCreate; note that source is stored as
            // "appQueryGoodsSource".
            intent.putExtra("titleName", titleName);
            intent.putExtra("appQueryGoodsSource", source);
            intent.putExtra("actuaryItemId", actuaryItemIds);
            intent.putExtra("labelCode", labelCodes);
            intent.putExtra("activityId", activityId);
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("keyword", keyword);
            intent.putExtra("oldGoodsSn", oldGoodsSn);
            intent.putExtra("amount", amount);
            intent.putExtra("categoryLabelId", categoryLabelId);
            intent.putExtra("categoryName", categoryName);
            intent.putExtra("storeId", storeId);
            // Starting from the Fragment itself routes the result to that Fragment rather than to
            // its host Activity.
            if (fromFragment) {
                ((Fragment) from).startActivityForResult(intent, 1025);
            } else {
                ((Activity) from).startActivityForResult(intent, 1025);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_querygoods);

        // getStringExtra yields null for absent keys, so a launch that skips the starters leaves
        // these fields null.
        storeId = getIntent().getStringExtra("storeId");
        titleName = getIntent().getStringExtra("titleName");
        categoryName = getIntent().getStringExtra("categoryName");

        // Missing extras fall back to source 3 and amount 1.0.
        source = getIntent().getIntExtra("appQueryGoodsSource", 3);
        actuaryItemId = getIntent().getStringExtra("actuaryItemId");
        labelCode = getIntent().getStringExtra("labelCode");
        activityId = getIntent().getStringExtra("activityId");
        categoryId = getIntent().getStringExtra("categoryId");
        keyword = getIntent().getStringExtra("keyword");
        oldGoodsSn = getIntent().getStringExtra("oldGoodsSn");
        categoryLabelId = getIntent().getStringExtra("categoryLabelId");
        amount = getIntent().getDoubleExtra("amount", 1.0);

        backButton = findViewById(R.id.back);
        searchEditText = findViewById(R.id.search);
        searchLayout = findViewById(R.id.searchLayout);

        titleView = findViewById(R.id.title);
        menuIcon = findViewById(R.id.menu01);
        redButton = findViewById(R.id.redimg);
        synthesizeText = findViewById(R.id.synthesizeTv);
        synthesizeLayout = findViewById(R.id.synthesizeLayout);
        priceIcon = findViewById(R.id.priceImage);
        priceLayout = findViewById(R.id.priceLayout);
        specificationsIcon = findViewById(R.id.specificationsImage);
        specificationsLayout = findViewById(R.id.specificationsLayout);
        brandIcon = findViewById(R.id.brandImage);
        brandLayout = findViewById(R.id.brandLayout);
        screenLayout = findViewById(R.id.screenLayout);
        loadingLayout = findViewById(R.id.loading_layout);
        loadFailedLayout = findViewById(R.id.loadfailed_layout);
        loadingGif = findViewById(R.id.gifImageView);
        goodsRecyclerView = findViewById(R.id.autoRecyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        choiceRecyclerView = findViewById(R.id.choiceRecyclerView);
        choiceButton1 = findViewById(R.id.choiceBut1);
        choiceButton2 = findViewById(R.id.choiceBut2);
        choiceLayout = findViewById(R.id.choiceLayout);

        // Must run after every findViewById above, because setUp uses all of these views.
        setUp();
    }

    private void setUp() {


        // Each click handler in this class first checks ClickUtil.isClickAllowed and ignores the
        // tap when it returns false.
        backButton.setOnClickListener(v -> {
            if (!ClickUtil.isClickAllowed()) return;
            onBackPressed();
        });

        // Retry reruns a full first-page load, including the loading view.
        pageLoader = new LoadFailedHelper(loadingLayout,
                loadFailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                loadPage(1);
            }
        };

        goodsAdapter = new GoodsProductAdapter(activity) {
            @Override
            protected void onGoodsClick(GoodsProductBean goods) {
                // In selection sources the details screen gets the amount and label code. For
                // example, amount 3.5 opens it in mode 2 and amount -1 in mode 1; other sources
                // open mode 3.
                if (source == 1 || source == 2) {
                    GoodsDetailsActivity.start(QueryGoodsActivity.this.activity,
                            goods.getGoodsSn(), amount == -1 ? 1 : 2, amount, "", labelCode);
                } else {
                    GoodsDetailsActivity.start(QueryGoodsActivity.this.activity, goods.getGoodsSn(),
                            3, "");
                }
            }

            @Override
            protected void onBuyButtonClick(RKAnimationButton buy, GoodsProductBean goods) {
                if (source == 1 || source == 2) {
                    buy.setVisibility(View.VISIBLE);
                    buy.setOnClickListener(v -> onItemClick(goods, v));
                    // The row matching oldGoodsSn shows a grey, non-clickable button, and every
                    // other row shows an orange, clickable one. Both branches set text, colour,
                    // stroke and clickability, so no setting from an earlier call on the same
                    // button carries over.
                    if (goods.getGoodsSn()
                            .equals(oldGoodsSn)) {
                        buy.setText("已选");
                        buy.setTextColor(Color.parseColor("#666666"));
                        buy.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#666666"));
                        buy.getRKViewAnimationBase().setOnClickable(false);
                    } else {
                        buy.setText("选择");
                        buy.setTextColor(Color.parseColor("#E96944"));
                        buy.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#E96944"));
                        buy.getRKViewAnimationBase().setOnClickable(true);
                    }
                } else {
                    buy.setVisibility(View.GONE);
                }
            }

            // Returns the goods as JSON under "data" with type 1 and RESULT_OK, then finishes, so
            // the caller that used request code 1025 receives the selection.
            private void onItemClick(GoodsProductBean goods, View view) {
                if (!ClickUtil.isClickAllowed()) return;
                Intent intent =
                        new Intent();
                intent.putExtra("data", new Gson().toJson(goods));
                intent.putExtra("type", 1);
                intent.putExtra("addedGoodsSns", "");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        };

        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A zero change duration makes item updates appear without the default change animation.
        goodsRecyclerView.getItemAnimator().setChangeDuration(0L);
        goodsRecyclerView.setAdapter(goodsAdapter);
        loadingGif.setImageResource(R.mipmap.loading1);
        refreshLayout.b(false);

        // The first override appends the next page (mode 3) and the second reloads page 1 while
        // keeping the list (mode 2). The other two swap the GIF between the loading and loading1
        // images.
        refreshLayout.a(new g() {
            @Override
            public void a(@NonNull j layout) {
                loadPage(3);
            }

            @Override
            public void b(@NonNull j layout) {
                loadPage(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int headerHeight, int maxDragHeight) {
                loadingGif.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean success) {
                loadingGif.setImageResource(R.mipmap.loading1);
            }
        });

        // A title switches the bar to title plus message icon and hides the search box; without a
        // title the search box is shown and drives queries.
        if (!TextUtils.isEmpty(titleName)) {
            titleView.setText(titleName);
            titleView.setVisibility(View.VISIBLE);
            menuIcon.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);

            menuIcon.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
            menuIcon.setOnClickListener(v -> {
                if (!ClickUtil.isClickAllowed()) return;
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
            });
        } else {

            titleView.setVisibility(View.GONE);
            menuIcon.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            // Only the search action is consumed; it reloads page 1 with the typed text. Other
            // editor actions return false and keep their default handling.
            searchEditText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchEditText.clearFocus();
                    EventTracker.trackSearch(activity);
                    loadPage(2);
                    return true;
                }
                return false;
            });
        }

        // loadPage reads the box's text rather than the keyword field, so this prefill is what
        // actually sends the keyword, and editing the box changes later queries.
        if (!TextUtils.isEmpty(keyword)) {
            searchEditText.setText(keyword);
            searchEditText.setSelection(searchEditText.length());
            searchEditText.setClearIconVisible(false);
        }

        // Filter controls stay hidden unless bindScreenFilters finds brand or spec lists.
        screenLayout.setVisibility(View.GONE);
        choiceLayout.setVisibility(View.GONE);


        loadPage(1);
    }


    /**
     * Mode 1 shows the loading view and resets to page 1; mode 2 requests page 1 and keeps the
     * list on screen; mode 3 requests the next page. For example, with pageIndex 2, mode 3
     * requests page 3, and an error puts pageIndex back to 2.
     */
    private void loadPage(final int mode) {
        if (mode == 1) {
            pageLoader.showLoading();
        }
        int pageNum = pageIndex;
        switch (mode) {
            case 1:
                pageNum = pageIndex = 1;
                break;
            case 2:
                pageNum = 1;
                break;
            case 3:
                pageNum = ++pageIndex;
                break;
        }
        // For example, priceSortType 1 produces {"sellPriceOrderKey":1}; with -1 an empty string
        // is sent.
        String sort = "";
        if (priceSortType != -1) {
            sort = "{\"sellPriceOrderKey\":" + priceSortType + "}";
        }
        // Page size is 10, except 1000 for sources 1 and 2. Search text is trimmed before it is
        // sent.
        ApiRequests.fetchSkuPageWithSource(pageNum, source != 1 && source != 2 ? 10 : 1000, source, actuaryItemId, labelCode,
                activityId, categoryId, categoryLabelId, selectedBrandIds, searchEditText.getText().toString().trim(),
                selectedSpecs.size() > 0 ? new Gson().toJson(selectedSpecs) : "", null, null, sort, categoryName, storeId,
                new BaseApiCallback<AppQueryGoodsResult>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<AppQueryGoodsResult> data) {
                        refreshLayout.g();
                        pageLoader.showContent();

                        // Filters are built only on the first full load and only in search mode,
                        // so later reloads keep the user's filter state and header listeners.
                        if (mode == 1 && TextUtils.isEmpty(titleName)) {
                            bindScreenFilters(data.getResultObj());
                        }

                        // Mode 2 resets pageIndex only here, after success, so a failed silent
                        // reload keeps paging where it was.
                        if (mode == 2) {
                            pageIndex = 1;
                        }

                        // Appending uses the new page's rows; every other mode replaces the whole
                        // list.
                        if (mode == 3) {
                            goodsAdapter.addGoods(data.getResultObj().getPageInfo().getList());
                        } else {
                            goodsAdapter.setGoodsList(data.getResultObj().getPageInfo().getList());
                        }
                        // Receives true only while pages remain after the current one. For
                        // example, page 2 of 5 gives true, and page 5 of 5 gives false.
                        refreshLayout.b(
                                pageIndex < data.getResultObj().getPageInfo().getPages());
                    }

                    @Override
                    public void onError(@NonNull String msg, int errorCode) {
                        refreshLayout.g();
                        // Mode 1 always shows the error view, and mode 2 does so only for code
                        // 1004. Other mode 2 errors leave the current list untouched.
                        if (mode == 1 || (mode == 2 && errorCode == 1004)) {
                            pageLoader.showError(msg, errorCode);
                        } else if (mode == 3) {
                            ToastUtil.show(activity, msg);
                            // Undoes the increment from mode 3, so the next append asks for the
                            // same page again.
                            pageIndex--;
                            refreshLayout.b(errorCode != 1004);
                        }
                    }
                });
    }

    /**
     * Returns early when both lists are null or empty, leaving the filter bar hidden. Otherwise it
     * resets all filter state, wires the sort headers, and shows the brand and spec headers only
     * for non-empty lists.
     */
    private void bindScreenFilters(AppQueryGoodsResult result) {
        if ((result.getScreenOfBrandInfoDTOList() == null || result.getScreenOfBrandInfoDTOList().size() <= 0)
                && (result.getScreenOfSpecsInfoDTOList() == null || result.getScreenOfSpecsInfoDTOList().size() <= 0)) {
            return;
        }

        priceSortType = -1;
        selectedBrandIds = "";
        selectedSpecs.clear();
        updateFilterUi();

        // A tap on the panel area closes it without changing any filter.
        choiceLayout.setOnClickListener(v -> {
            if (!ClickUtil.isClickAllowed()) return;
            updateFilterUi();
        });
        // Clears sort, brands and specs together, then reloads.
        synthesizeLayout.setOnClickListener(v -> {
            if (!ClickUtil.isClickAllowed()) return;
            priceSortType = -1;
            selectedBrandIds = "";
            selectedSpecs.clear();
            reloadList();
        });
        priceLayout.setOnClickListener(v -> {
            if (!ClickUtil.isClickAllowed()) return;
            // First tap goes from -1 to 0, and then taps alternate between 1 and 0.
            if (priceSortType == 0) {
                priceSortType = 1;
            } else {
                priceSortType = 0;
            }
            reloadList();
        });

        screenLayout.setVisibility(View.VISIBLE);
        synthesizeLayout.setVisibility(View.VISIBLE);
        priceLayout.setVisibility(View.VISIBLE);

        if (result.getScreenOfBrandInfoDTOList() != null && result.getScreenOfBrandInfoDTOList().size() > 0) {
            brandLayout.setVisibility(View.VISIBLE);
            // The lambda keeps this first result, so the panel always lists the brands from the
            // first load.
            brandClickListener = v -> {
                if (!ClickUtil.isClickAllowed()) return;
                showBrandPanel(result.getScreenOfBrandInfoDTOList());
            };
            brandLayout.setOnClickListener(brandClickListener);
        } else {
            brandLayout.setVisibility(View.GONE);
        }

        if (result.getScreenOfSpecsInfoDTOList() != null && result.getScreenOfSpecsInfoDTOList().size() > 0) {
            specificationsLayout.setVisibility(View.VISIBLE);
            specsClickListener = v -> {
                if (!ClickUtil.isClickAllowed()) return;
                showSpecsPanel(result.getScreenOfSpecsInfoDTOList());
            };
            specificationsLayout.setOnClickListener(specsClickListener);
        } else {
            specificationsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Closes any open panel first, then makes the brand header close this one, and gives the spec
     * header its opening listener back. Brands are laid out in two columns, with the adapter
     * starting from the current selection.
     */
    private void showBrandPanel(List<BrandInfoBean> brands) {
        updateFilterUi();
        brandLayout.setOnClickListener(v -> {
            if (!ClickUtil.isClickAllowed()) return;
            updateFilterUi();
        });
        specificationsLayout.setOnClickListener(specsClickListener);
        choiceLayout.setVisibility(View.VISIBLE);
        brandIcon.setImageResource(R.mipmap.icon_up);
        brandLayout.setBackgroundColor(Color.parseColor("#F9F9F9"));
        final BrandAdapter adapter = new BrandAdapter(activity, brands, selectedBrandIds);
        choiceRecyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        choiceRecyclerView.setLayoutManager(layoutManager);
        choiceRecyclerView.getItemAnimator().setChangeDuration(0L);
        choiceRecyclerView.setAdapter(adapter);
        // The reset button drops the brand filter, and the confirm button takes the adapter's
        // selection; both reload and close the panel.
        choiceButton1.setOnClickListener(v -> {
            if (!ClickUtil.isClickAllowed()) return;
            selectedBrandIds = "";
            reloadList();
        });
        choiceButton2.setOnClickListener(v -> {
            if (!ClickUtil.isClickAllowed()) return;
            selectedBrandIds = adapter.getSelectedBrandId();
            reloadList();
        });
    }

    /**
     * The request is asynchronous, so the headers reset and the panel closes before the response
     * arrives.
     */
    private void reloadList() {
        loadPage(2);
        updateFilterUi();
    }

    /**
     * Restores the saved header listeners, hides the panel and resets arrows and backgrounds. The
     * synthesize label is highlighted only when there is no sort, no brand and no spec filter.
     */
    private void updateFilterUi() {
        specificationsLayout.setOnClickListener(specsClickListener);
        brandLayout.setOnClickListener(brandClickListener);
        choiceLayout.setVisibility(View.GONE);
        specificationsIcon.setImageResource(R.mipmap.icon_down);
        specificationsLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        brandIcon.setImageResource(R.mipmap.icon_down);
        brandLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        if (priceSortType == -1 && TextUtils.isEmpty(selectedBrandIds) && selectedSpecs.size() <= 0) {
            synthesizeText.setTextColor(Color.parseColor("#F57341"));
        } else {
            synthesizeText.setTextColor(Color.parseColor("#3B444D"));
        }
        switch (priceSortType) {
            case 0: {
                priceIcon.setImageResource(R.mipmap.icon_px1);
                break;
            }
            case 1: {
                priceIcon.setImageResource(R.mipmap.icon_px2);
                break;
            }
            default: {
                priceIcon.setImageResource(R.mipmap.icon_px);
                break;
            }
        }
    }

    /**
     * Works like the brand panel but uses a single-column list, and the adapter receives the
     * current selectedSpecs list.
     */
    private void showSpecsPanel(List<GoodsSkuSpecsValueRelaBean> specs) {
        updateFilterUi();
        specificationsLayout.setOnClickListener(v -> {
            if (!ClickUtil.isClickAllowed()) return;
            updateFilterUi();
        });
        brandLayout.setOnClickListener(brandClickListener);
        choiceLayout.setVisibility(View.VISIBLE);
        specificationsIcon.setImageResource(R.mipmap.icon_up);
        specificationsLayout.setBackgroundColor(Color.parseColor("#F9F9F9"));
        AttributeAdapter adapter = new AttributeAdapter(activity, specs, selectedSpecs);
        choiceRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        choiceRecyclerView.getItemAnimator().setChangeDuration(0L);
        choiceRecyclerView.setAdapter(adapter);
        choiceButton1.setOnClickListener(v -> {
            if (!ClickUtil.isClickAllowed()) return;
            selectedSpecs.clear();
            reloadList();
        });
        choiceButton2.setOnClickListener(v -> {
            if (!ClickUtil.isClickAllowed()) return;
            selectedSpecs = adapter.getSelected();
            reloadList();
        });
    }

    /**
     * A successful result for request code 1090 is passed on unchanged as this activity's own
     * result, and the activity closes so the caller receives it directly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1090) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The badge is refreshed only when the title bar that holds the red button is in use.
        if (!TextUtils.isEmpty(titleName)) {
            BadgeUtil.updateBadgeView(redButton);
        }
    }
}
