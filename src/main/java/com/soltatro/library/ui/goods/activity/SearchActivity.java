/*
 * A search entry page that sends a keyword to QueryGoodsActivity, either typed and confirmed with
 * the keyboard's search action or picked from a tag. With fromType 0 it shows the saved search
 * history from AppCacheStore and a hot-search list, which is fetched through ApiRequests and kept
 * in the list field. Other fromType values clear the hint and show tags parsed from the JSON
 * string passed as data. refreshHistory and refreshHotSearch rebuild their sections after each
 * change, and createTagButton builds every tag, so tapping a tag runs the same search with
 * storeId.
 */
package com.soltatro.library.ui.goods.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.MerchantDetailsBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.SearchBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.service.ApiRequests;
import com.soltatro.library.ui.news.helper.EventTracker;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoViewGroup;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 搜索页面
 */
public class SearchActivity extends BaseThreadActivity {
    /**
     * A JSON array of module content entries, passed in by startWithData; it is only read when
     * fromType is not 0.
     */
    private String data;
    private String storeId="";
    private int fromType;
    /**
     * Hot-search entries: null means not loaded yet, which makes refreshHotSearch start a request,
     * and after a successful response it is never null again.
     */
    private List<SearchBean> list;
    /**
     * Opens the history and hot-search mode with no module data and an empty storeId.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("fromType", 0);
        intent.putExtra("data","");
        intent.putExtra("storeId","");
        activity.startActivity(intent);
    }
    /**
     * Any fromType other than 0 makes the page show the module tags from data instead of history
     * and hot searches.
     */
    public static void startWithData(Activity activity,int fromType,String data,String storeId) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("data", data);
        intent.putExtra("storeId", storeId);
        activity.startActivity(intent);
    }

    private ClearWriteEditText searchEt;
    private RKFlowLayout viewO1Flow;
    private AutoLinearLayout view01;
    private RKFlowLayout view02Flow;
    private AutoLinearLayout view02;
    private ImageView seeImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        data = getIntent().getStringExtra("data");
        // getStringExtra returns null when the extra is absent, which replaces the empty default;
        // storeId is passed unchanged to QueryGoodsActivity.
        storeId = getIntent().getStringExtra("storeId");
        fromType = getIntent().getIntExtra("fromType",0);
        initViews();
    }

    private void initViews() {
        searchEt = (ClearWriteEditText) findViewById(R.id.search);
        viewO1Flow = (RKFlowLayout) findViewById(R.id.view01flow);
        view01 = (AutoLinearLayout) findViewById(R.id.view01);
        view02Flow = (RKFlowLayout) findViewById(R.id.view02flow);
        view02 = (AutoLinearLayout) findViewById(R.id.view02);
        seeImage =(ImageView)findViewById(R.id.seeImage);

        seeImage.setOnClickListener(v -> onToggleClick(v));
        findViewById(R.id.back).setOnClickListener(v -> onBackClick(v));
        findViewById(R.id.delete).setOnClickListener(v ->onDeleteClick(v));

        // Both sections start hidden and only become visible once they have something to show.
        view01.setVisibility(View.GONE);
        view02.setVisibility(View.GONE);
        if(fromType ==0){
            refreshHistory();
            refreshHotSearch();
        }else {
            searchEt.setHint("");
            showModules();
        }

        searchEt.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }
  private void onToggleClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;

      // Flips the show/hide flag for hot searches stored in AppCacheStore and redraws that
      // section, so the choice is kept in the store rather than in this page.
      AppCacheStore.getInstance().setSeeHot(!AppCacheStore.getInstance().isSeeHot());
      refreshHotSearch();
    }
    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;

        onBackPressed();
    }
    private void onDeleteClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;

        // Cancel has no listener and only closes the dialog; confirm clears the history.
        DialogHelper.showTwoButtonMessage(activity, "", "", getString(R.string.cancel), null, 
                getString(R.string.confirm), v1 -> onClearHistoryClick(v1));
    }
    private void onClearHistoryClick(View v) {
        // Stores null as the tag list, then refreshHistory redraws from whatever getTags returns.
        AppCacheStore.getInstance().setTags(null);
        refreshHistory();
    }


    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is handled, and it is consumed by returning true; other
        // actions return false so that default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Whitespace-only input counts as empty and goes to EventTracker.handleEmptySearch
            // instead of starting a search.
            if (searchEt.getText().toString().trim().length() <= 0) {
                EventTracker.handleEmptySearch(activity);
            } else {
                // Only the history mode records the keyword; the module-tag mode searches without
                // saving it.
                if(fromType ==0) {
                    saveHistory(searchEt.getText().toString().trim());
                }
                QueryGoodsActivity.startByKeyword(activity, "", searchEt.getText().toString().trim(),storeId);
            }
            return true;
        }
        return false;
    }
    private void showModules() {
        // Starts empty so that a missing or empty data string leads to the hidden-section branch.
        List<MerchantDetailsBean.ModuleDTOListBean.ModuleContentDTOListBean> list = new ArrayList<>();
        if(!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            list = gson.fromJson(data, new TypeToken<List<MerchantDetailsBean.ModuleDTOListBean.ModuleContentDTOListBean>>() {}.getType());
        }


        // Gson can return null, for example for the JSON text null, so null is checked before the
        // size.
        if (list != null && list.size() > 0) {
            view02.setVisibility(View.VISIBLE);
            // The show/hide toggle belongs to hot searches and is hidden in this mode.
            seeImage.setVisibility(View.GONE);
            for (MerchantDetailsBean.ModuleDTOListBean.ModuleContentDTOListBean tag : list) {
                // Entries without a searchEntry get no tag.
                if (!TextUtils.isEmpty(tag.getSearchEntry())) {
                    view02Flow.addView(createTagButton("","", tag.getSearchEntry()));
                }
            }
        } else {
            view02.setVisibility(View.GONE);
        }
    }
    /***
     * 保存记录
     */
    private void saveHistory(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        List<String> tags = AppCacheStore.getInstance().getTags();
        // A keyword already in the list, compared exactly after trimming, is not added again, so
        // the stored list holds no duplicates.
        for (String tag : tags) {
            if (tag.equals(data.trim())) {
                return;
            }
        }
        // New keywords go to the end of the list; refreshHistory draws in reverse, so they appear
        // first.
        tags.add(data.trim());
        AppCacheStore.getInstance().setTags(tags);
        refreshHistory();
    }
    private void refreshHistory() {
        // Expects getTags() to return a list, since size() is called on it without a null check.
        List<String> tags = AppCacheStore.getInstance().getTags();
        // Old tags are removed first, so repeated refreshes do not duplicate them.
        viewO1Flow.removeAllViews();
        if(tags.size()>0){
            view01.setVisibility(View.VISIBLE);
            // Draws from the last index down to 0, newest first: tags [a, b, c] are drawn as c, b,
            // a.
            for (int i=tags.size()-1;i>=0;i--) {
                String tag = tags.get(i);
                if (!TextUtils.isEmpty(tag)) {
                    viewO1Flow.addView(createTagButton("","", tag));
                }
            }
        }else {
            view01.setVisibility(View.GONE);
        }
    }
    private void loadHotSearch(){
        ApiRequests.loadHeatSearchBoxes(new BaseApiCallback<List<SearchBean>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<List<SearchBean>> res) {
                // A null result becomes an empty list, so the following refreshHotSearch takes the
                // non-null path and hides the section instead of requesting again.
                list = res.getResultObj() == null ? new ArrayList<>() : res.getResultObj();
                refreshHotSearch();
            }

            @Override
            public void onError(@NonNull String error, int code) {
               // On failure, list stays null, so the next tap on the toggle triggers another
               // request.
               view02.setVisibility(View.GONE);
            }
        });
    }
    private void refreshHotSearch() {
        // The first call only requests the data and returns; the success callback calls this
        // method again once list is set.
        if(list == null){
            loadHotSearch();
            return;
        }
        view02Flow.removeAllViews();
        if(list.size()>0){
            view02.setVisibility(View.VISIBLE);
            // When hot searches are hidden, a single centred notice text replaces the tags and the
            // toggle shows the alternate icon.
            if(!AppCacheStore.getInstance().isSeeHot()){
                seeImage.setImageResource(R.mipmap.icon_seehot02);
                TextView result = new TextView(activity);
                result.setLayoutParams(new AutoViewGroup.LayoutParams(AutoViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentWidthSizeBigger(200)));
                result.setGravity(Gravity.CENTER);
                result.setText("当前热门搜索已隐藏");
                result.setTextColor(Color.parseColor(""));
                result.setTextSize(TypedValue.COMPLEX_UNIT_PX,AutoUtils.getPercentWidthSize(22));
                view02Flow.addView(result);
            }else {
                seeImage.setImageResource(R.mipmap.icon_seehot);
                // Each entry with non-empty content gets one tag button.
                for (SearchBean searchBean : list) {
                    if (!TextUtils.isEmpty(searchBean.getContent())) {
                        if(view02Flow.getChildCount()<2) {
                            view02Flow.addView(createTagButton("", "", searchBean.getContent()));
                        }else {
                            view02Flow.addView(createTagButton("", "", searchBean.getContent()));
                        }
                    }
                }
            }
        }else {
            view02.setVisibility(View.GONE);
        }
    }
    private View createTagButton(String color, String textColor, String data) {
        // Sizes come from AutoUtils scaling of design values: 24 for the right and bottom margin,
        // 30 for each character slot and 60 for the height.
        int pixel = AutoUtils.getPercentWidthSizeBigger(24);
        int width=AutoUtils.getPercentWidthSizeBigger(30);
        int height=AutoUtils.getPercentWidthSizeBigger(60);
        RKAnimationButton button = new RKAnimationButton(activity, null, android.R.attr.borderlessButtonStyle);
        // The width allows two slots beyond the text length: a 4-character tag is six times the
        // scaled 30 unit, which is 180 before scaling.
        AutoViewGroup.LayoutParams layoutParams = new AutoViewGroup.LayoutParams(width*(data.length()+2), height);
        layoutParams.setMargins(0, 0, pixel, pixel);
        button.setLayoutParams(layoutParams);
        button.setPadding(0,0,0,0);
        button.setTextColor(Color.parseColor(textColor));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(28));
        button.setBackgroundColor(Color.parseColor(color));
        button.getRKViewAnimationBase().setRroundCorner(30);
        button.getRKViewAnimationBase().setStrokeWidth(0);
        button.setText(data);
        // The click handler captures this tag's text, so each tag searches for its own word.
        button.setOnClickListener(view -> onTagClick(data,view));
        return button;
    }
    private void onTagClick(String data,View view) {
        if(!ClickUtil.isClickAllowed())return;
        // Tag taps use the same keyword launch as the keyboard search but never add to the
        // history.
        QueryGoodsActivity.startByKeyword(activity, "", data,storeId);
    }
}
