/*
 * Shows one store's home screen: it reads the store id from the launching intent, fetches the
 * store home data, fills a header with logo, name, description and background, and switches
 * between two tab fragments in one container. loadData moves the screen through loading, error and
 * content states via LoadFailedHelper. On success it wires the search bar, the header and the
 * contact button from the first module of type 1, then selects the image tab. onTabClick creates
 * each fragment on first use and keeps it in a field, so later taps only hide and show it, and
 * onCreate refills those fields after recreation. The overflow menu leads to the home screen, to
 * messages, or to a store share.
 */
package com.soltatro.library.ui.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.MerchantDetailsBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.ShareUtils;
import com.soltatro.library.net.api.endpoint.ApiRequests;
import com.soltatro.library.ui.goods.activity.SearchActivity;
import com.soltatro.library.ui.store.fragment.GoodsFragment;
import com.soltatro.library.ui.store.fragment.MerchantHomeFragment;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.uikit.helper.MessageSender;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.GenericPopupMenu;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.UserSelectDialog;
import com.google.gson.Gson;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.base.RKAppManager;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家主页
 */

public class MerchantHomeActivity extends BaseThreadActivity implements View.OnClickListener {

    /**
     * Launches this screen; the store id travels as the "storeId" extra that onCreate reads back,
     * and every request and fragment built here uses it.
     */
    public static void start(Activity activity, String storeId){
        Intent intent=new Intent(activity,MerchantHomeActivity.class);
        intent.putExtra("storeId",storeId);
        activity.startActivity(intent);
    }

    /**
     * Replaced in onCreate by the intent extra, which is null if the launcher did not set one.
     */
    private String storeId="";

    /**
     * Toggles between loadingLayout, loadFailedLayout and okLayout; its retry path calls
     * loadData(1) again.
     */
    private LoadFailedHelper loader;

    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadFailedLayout;
    private AutoLinearLayout okLayout;

    //头部图片
    private ImageView headImageBg;
    //头像
    private RKAnimationImageView headImage;
    private TextView nameText;
    private TextView storeDescText;

    private AutoLinearLayout headLayout;
    private RKAnimationImageView imageTab;
    private AutoLinearLayout imageTabLayout;
    private ImageView goodsIcon;
    private TextView goodsTabText;

    /**
     * Tab fragments, null until first shown; onTabClick adds a fragment only when its field is
     * null, so these fields must match what the fragment manager already holds.
     */
    private Fragment goodsFragment;
    private Fragment imageFragment;

    private TextView searchText;
    private ImageView backIcon;
    private RKAnimationLinearLayout searchLayout;
    private ImageView menuIcon;
    private AutoLinearLayout serviceLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_home);
        storeId=getIntent().getStringExtra("storeId");
        // A recreated screen takes back the tab fragments that the system restored.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MerchantHomeFragment) imageFragment = fragment;
            if (fragment instanceof GoodsFragment) goodsFragment = fragment;
        }
        // initViews ends with the first loadData call, so storeId has to be set before it runs.
        initViews();
    }

    @Override
    public boolean isShowStatusBarPlaceColor() {
        return false;
    }

    private void initViews(){
        searchText=findViewById(R.id.searchTv);
        loadingLayout = findViewById(R.id.loading_layout);
        loadFailedLayout = findViewById(R.id.loadfailed_layout);
        headImageBg=findViewById(R.id.head_image_bg);
        headImage=findViewById(R.id.head_image);
        nameText=findViewById(R.id.name);
        storeDescText=findViewById(R.id.store_desc);
        headLayout=findViewById(R.id.head_layout);

        imageTab=findViewById(R.id.image);
        imageTabLayout=findViewById(R.id.image_layout);
        goodsIcon=findViewById(R.id.goods_img);
        goodsTabText=findViewById(R.id.goods_tv);
        AutoLinearLayout goodsLayout = findViewById(R.id.goods_layout);
        serviceLayout=findViewById(R.id.service_layout);

        okLayout = findViewById(R.id.ok_layout);

        backIcon =findViewById(R.id.back);
        searchLayout =findViewById(R.id.search);
        menuIcon =findViewById(R.id.menu01);

        // Dark back arrow while loading; onSuccess turns it white once the header is filled, and
        // loadData(1) makes it dark again.
        backIcon.setColorFilter(Color.parseColor("#333333"));
        menuIcon.setColorFilter(Color.parseColor("#FFFFFF"));
        backIcon.setOnClickListener(view -> onBackClick(view));
        menuIcon.setOnClickListener(view -> onMenuClick(view));
        goodsLayout.setOnClickListener(this);
        imageTabLayout.setOnClickListener(this);
        // Built before the first loadData because loadData(1) calls loader.showLoading().
        loader = new LoadFailedHelper(loadingLayout, loadFailedLayout,okLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        loadData(1);
    }

    private void onBackClick(View view) {
        // Taps pass only when ClickUtil.isClickAllowed returns true; the same check guards each
        // click handler on this screen.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    /**
     * 点击弹框，
     */
    private void onMenuClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        //消息，分享，首页
        List<Message> items = new ArrayList<>();
        items.add(AppCommonUtils.createMessage(R.mipmap.spxqy_icon_shouye, "首页"));
        items.add(AppCommonUtils.createMessage(R.mipmap.spxqy_icon_xiaoxi, "消息"));
        items.add(AppCommonUtils.createMessage(R.mipmap.spxqy_icon_fenxiang, "分享"));
        new GenericPopupMenu<Message>(activity, items, menuIcon, 2) {
            @Override
            protected void onItemClick(Message item, int position) {
                switch (position) {
                    case 0:
                        // Home: finishAllActivity is given the login activity class, then message
                        // 660036 is posted on the default EventBus for its subscribers.
                        RKAppManager.getAppManager().finishAllActivity(BaseApplication.getInstance().getLoginActivityClass());
                        EventBus.getDefault().post(AppCommonUtils.createMessage(660036));
                        break;
                    case 1:
                        readyGo(BaseApplication.getInstance().getNewsActivityClass());
                        break;
                    case 2:
                        // Share uses the store name currently shown in nameText, which onSuccess
                        // fills from the loaded store.
                        ShareUtils.shareShop(activity,storeId,nameText.getText().toString());
                        break;
                    default:
                        break;
                }
            }

            @Override
            protected void bindItem(Message item, ImageView imageView, TextView textView) {
                // The icon resource id is read from what and the label from obj, so items must be
                // built that way by createMessage.
                imageView.setImageResource(item.what);
                textView.setText((String) item.obj);
            }
        };
    }
    /**
     * loadType 1 resets the toolbar to its loading look and shows the loading layout before
     * fetching; any other value refetches while the current content stays on screen. The first
     * load and retry both pass 1.
     */
    public void loadData(int loadType){
        if(loadType ==1){
            backIcon.setColorFilter(Color.parseColor("#333333"));
            searchLayout.setVisibility(View.INVISIBLE);
            menuIcon.setVisibility(View.INVISIBLE);
            loader.showLoading();
        }
        ApiRequests.fetchStoreHome(storeId, new BaseApiCallback<MerchantDetailsBean>() {
            // Opens search with type 1, the module content list as JSON, and the store id;
            // pageDTOList may be null or empty here, because the listener is set either way.
            private void openModuleSearch(List<MerchantDetailsBean.ModuleDTOListBean.ModuleContentDTOListBean> pageDTOList,View v) {
                if (!ClickUtil.isClickAllowed()) {
                    return;
                }
                SearchActivity.startWithData(activity, 1,new Gson().toJson(pageDTOList),storeId);
            }

            private void openStoreDetails(View v) {
                if (!ClickUtil.isClickAllowed()) {
                    return;
                }
                StoreDetailsActivity.start(activity,storeId);
            }
            // Contact action: without a cached user it opens the main page instead. With sellType
            // 2 it fetches the customer service list; otherwise it chats directly with the store's
            // shop member.
            private void onServiceClick(MerchantDetailsBean.ModuleDTOListBean storeInfo , RequestBean<MerchantDetailsBean> storeResponse, View v) {
                if (!ClickUtil.isClickAllowed()) {
                    return;
                }
                if (AppCacheStore.getInstance().getUserBean() == null) {
                    BaseApplication.getInstance().openMainPage(activity);
                }else {
                    if (storeInfo.getSellType() == 2) {
                        LoadingDialogs.showLoading(activity, R.string.acquire);
                        com.soltatro.library.net.api.service.ApiRequests.loadGoodsCustomerServices(new BaseApiCallback<List<UserBean.User>>() {
                            @Override
                            public void onSuccess(@NonNull RequestBean<List<UserBean.User>> response) {
                                LoadingDialogs.dismissLoading();
                                // Exactly one agent starts the chat at once and passes the whole
                                // store response as JSON; zero or several agents go to a picker
                                // dialog, and the agent picked there gets a chat without that
                                // payload.
                                if (response.getResultObj().size() == 1) {
                                    MessageSender.startChat(activity, AppCommonUtils.buildTag(response.getResultObj().get(0).getId()), new Gson().toJson(storeResponse), 0);
                                } else {
                                    new UserSelectDialog(activity, "客服", response.getResultObj()) {
                                        @Override
                                        protected void onUserSelected(UserBean.User user) {
                                            MessageSender.startChat(activity, AppCommonUtils.buildTag(user.getId()));
                                        }
                                    }.show();
                                }
                            }

                            @Override
                            public void onError(@NonNull String msg, int code) {
                                // The loading dialog is dismissed on both outcomes, so it closes
                                // whichever way the request ends.
                                LoadingDialogs.dismissLoading();
                                ToastUtil.show(activity, msg);
                            }
                        });
                    } else {
                        MessageSender.startChat(activity, AppCommonUtils.buildTag(storeInfo.getShopMemberId()));
                    }
                }
            }
            @Override
            public void onSuccess(RequestBean<MerchantDetailsBean> response) {
                // Content state first, then the toolbar switches to a white back icon and shows
                // the search bar and menu that loadData(1) hid.
                loader.showContent();
                backIcon.setColorFilter(Color.parseColor("#FFFFFF"));
                searchLayout.setVisibility(View.VISIBLE);
                menuIcon.setVisibility(View.VISIBLE);
                if(response.getResultObj().getModuleDTOList()!=null) {
                    for (final MerchantDetailsBean.ModuleDTOListBean moduleDTOListBean : response.getResultObj().getModuleDTOList()) {
                        // Only the first module of type 1 feeds the header and the click
                        // listeners; the break stops the scan there. If no such module exists, the
                        // header keeps its old contents and this load sets no search, header or
                        // contact listener.
                        if (moduleDTOListBean.getStoreModuleType() == 1) {
                            final List<MerchantDetailsBean.ModuleDTOListBean.ModuleContentDTOListBean> pageDTOList = moduleDTOListBean.getModuleContentDTOList();
                            if (pageDTOList != null && pageDTOList.size() > 0) {
                                // The first content entry's search entry becomes the search bar
                                // text; a null or empty list leaves that text as it was.
                                MerchantDetailsBean.ModuleDTOListBean.ModuleContentDTOListBean searchText=pageDTOList.get(0);
                                MerchantHomeActivity.this.searchText.setText(searchText.getSearchEntry());
                            }
                            searchLayout.setOnClickListener(v -> openModuleSearch(pageDTOList,v));
                            //打开店铺详情
                            headLayout.setOnClickListener(v -> openStoreDetails(v));
                            ImageLoader.loadImage(activity, moduleDTOListBean.getStoreLogoUrl(), headImage, R.mipmap.wuxianshitupian);
                            ImageLoader.loadImage(activity, moduleDTOListBean.getStoreLogoUrl(), imageTab, R.mipmap.wuxianshitupian);
                            MerchantHomeActivity.this.nameText.setText(moduleDTOListBean.getStoreName());
                            storeDescText.setText(moduleDTOListBean.getStoreDesc());
                            // buildResizedUrl sizes the background URL for headImageBg before the
                            // image is loaded.
                            ImageLoader.loadImage(activity, AppCommonUtils.buildResizedUrl(moduleDTOListBean.getStoreBackgroundImageUrl(),headImageBg), headImageBg, R.mipmap.wuxianshitupian);
                            //联系店家
                            serviceLayout.setOnClickListener(v -> onServiceClick(moduleDTOListBean,response,v));
                            break;
                        }
                    }
                }
                // Every successful load, retries included, ends by selecting the image tab, even
                // if the goods tab was showing.
                onTabClick(imageTabLayout);
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                loader.showError(msg, code);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onTabClick(view);
    }

    /**
     * Hides whichever fragments exist, then adds the requested one on first use and shows it, all
     * in one transaction, so only that tab is visible after commit. A view other than the two tab
     * layouts commits with both fragments hidden.
     */
    private void onTabClick(View view){
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();

        if(imageFragment!=null) {
            transaction.hide(imageFragment);
        }

        if(goodsFragment!=null) {
            transaction.hide(goodsFragment);
        }

        if(view.getId()==R.id.image_layout){
            if(imageFragment==null) {
                imageFragment= MerchantHomeFragment.newInstance(storeId);
                transaction.add(R.id.container, imageFragment);
            }
            transaction.show(imageFragment);
            switchTab(1);
        }else if(view.getId()==R.id.goods_layout){
            if(goodsFragment==null) {
                goodsFragment=GoodsFragment.newInstance(storeId);
                transaction.add(R.id.container, goodsFragment);
            }
            transaction.show(goodsFragment);
            switchTab(2);
        }
        transaction.commit();

    }

    /**
     * 切换tab
     */
    public void switchTab(int type){
        // Type 1 shows imageTab, hides imageTabLayout and greys the goods tab; any other value
        // reverses the two views and paints the goods icon and text in the selected colour.
        if(type==1){
            imageTab.setVisibility(View.VISIBLE);
            imageTabLayout.setVisibility(View.GONE);
            goodsIcon.setImageResource(R.mipmap.store_icon_commodity_default);
            goodsTabText.setTextColor(Color.parseColor("#333333"));
        }else{
            imageTab.setVisibility(View.GONE);
            imageTabLayout.setVisibility(View.VISIBLE);
            goodsIcon.setImageResource(R.mipmap.store_icon_commodity_selected);
            goodsTabText.setTextColor(Color.parseColor("#F0643C"));
        }
    }




}
