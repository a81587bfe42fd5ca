/*
 * Village picker for the cached city. loadVillages flattens the groups from
 * ApiRequests.loadVillagesByCity into one list shown by villageAdapter and tags the first village
 * of each group with that group's initials. Search is debounced through searchHandler: each text
 * change drops the pending message and posts a new one a second later. The handler then filters
 * villageAdapter's items by name on the io scheduler and shows the matches in searchAdapter on the
 * main thread. When no city is cached, or the city button is tapped, SelectionCityActivity is
 * started with request code 1021, and its JSON result replaces selectedCity and reloads the list.
 */
package com.soltatro.library.ui.thread.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import com.soltatro.library.R;
import com.soltatro.library.bean.CityBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.VillageBycity;
import com.soltatro.library.bean.VlistBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.service.ApiRequests;
import com.soltatro.library.ui.thread.adapter.HotCityAdapter;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.soltatro.library.widget.view.SideBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectionVillageActivity extends BaseThreadActivity {

    private ClearWriteEditText searchEdit;

    private TextView cityView;
    private AutoLinearLayout searchLayout;
    private LoadFailedHelper loadingHelper;

    /**
     * villageAdapter holds the full list and is the only source the search filters; searchAdapter
     * holds just the matches.
     */
    private HotCityAdapter villageAdapter,searchAdapter;

    /**
     * Read from AppCacheStore at start and replaced by the city picker's result; while it is null,
     * loadVillages opens the picker instead of requesting.
     */
    private CityBean selectedCity;

    /**
     * Only one filter run is tracked at a time; a new message, back navigation and destroy each
     * dispose it.
     */
    private Disposable searchDisposable;
    @SuppressLint("HandlerLeak")
    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The earlier run is disposed so that an older, slower result cannot overwrite the
            // newer matches.
            if(searchDisposable!=null && !searchDisposable.isDisposed()){
                searchDisposable.dispose();
            }
            searchDisposable =  Observable.create(emitter -> {
                List<VlistBean> searches = new ArrayList<>();
                for(VlistBean vlistBean:villageAdapter.getItems()){
                    if(vlistBean.getName()!=null){
                        // Case-sensitive substring match on the trimmed query; for example "park"
                        // matches "North park" but not "Park Lane". Items with null names are
                        // skipped.
                        if(vlistBean.getName().contains(searchEdit.getText().toString().trim())){
                            searches.add(vlistBean);
                        }
                    }
                }
                // One list is emitted per run, and it is empty when nothing matches.
                emitter.onNext(searches);
            })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        List<VlistBean> result = (List<VlistBean>) o;
                        // If the box was emptied while filtering, the result is dropped;
                        // afterTextChanged has already hidden the search layout in that case.
                        if(searchEdit.getText().toString().trim().length()>0){
                            if(result!=null&&result.size()>0){
                                searchLayout.setVisibility(View.VISIBLE);
                                searchAdapter.setItems(result);
                            }else{
                                // An empty match list hides the search layout instead of showing
                                // an empty list.
                                searchLayout.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectionvillage);
        initViews();
    }

    private void initViews() {
        ImageView backView=findViewById(R.id.back);
        TextView titleView=findViewById(R.id.title);
        cityView=findViewById(R.id.city_tv);
        searchEdit=findViewById(R.id.search);

        AutoLinearLayout loadingLayout = findViewById(R.id.loading_layout);
        AutoLinearLayout loadFailedLayout = findViewById(R.id.loadfailed_layout);

        AutoRecyclerView villageListView=findViewById(R.id.data_listview);
        TextView sidebarText=findViewById(R.id.sidrbar_text);
        SideBar sidebar=findViewById(R.id.sidrbar);

        AutoRecyclerView searchListView=findViewById(R.id.search_listview);
        searchLayout=findViewById(R.id.search_view);

        AutoRelativeLayout okLayout=findViewById(R.id.ok_layout);
        View cityBut=findViewById(R.id.city_but);

        backView.setOnClickListener(this::onBackClicked);
        cityBut.setOnClickListener(this::onCityClicked);

        backView.setImageResource(R.mipmap.artisan_03);
        titleView.setText("选择小区");
        titleView.setVisibility(View.VISIBLE);
        villageAdapter = new HotCityAdapter(activity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        villageListView.setLayoutManager(linearLayoutManager);
        // A zero change duration makes item change animations instant in both lists.
        villageListView.getItemAnimator().setChangeDuration(0L);
        villageListView.setAdapter(villageAdapter);

        searchAdapter = new HotCityAdapter(activity);
        LinearLayoutManager searchLinearLayoutManager = new LinearLayoutManager(activity);
        searchListView.setLayoutManager(searchLinearLayoutManager);
        searchListView.getItemAnimator().setChangeDuration(0L);
        searchListView.setAdapter(searchAdapter);

        sidebar.setTextView(sidebarText);
        // Letter touches scroll the full village list, never the search results.
        sidebar.setOnTouchingLetterChangedListener(s -> scrollToLetter(linearLayoutManager,s));

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or whitespace-only input hides the results at once, without waiting for
                // the delay.
                if(searchEdit.getText().toString().trim().length()<=0){
                    searchLayout.setVisibility(View.GONE);
                }else{
                    // For example, three characters typed 300 ms apart leave only the last
                    // message, so filtering runs once, 1000 ms after the final keystroke.
                    searchHandler.removeMessages(1);
                    searchHandler.sendEmptyMessageDelayed(1,1000);
                }
            }
        });
        loadingHelper = new LoadFailedHelper(loadingLayout,loadFailedLayout,okLayout) {
            @Override
            protected void onRetry() {
                loadVillages();
            }
        };
        // selectedCity must be read before loadVillages, which opens the city picker when it is
        // null.
        selectedCity= AppCacheStore.getInstance().getCityBean();
        loadVillages();
    }

    private void onBackClicked(View view) {
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        onBackPressed();
    }

    private void onCityClicked(View view) {
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type",1);
        // Request code 1021 is matched in onActivityResult to pick up the chosen city.
        readyGoForResult(SelectionCityActivity.class, 1021,bundle);
    }

    private void scrollToLetter(LinearLayoutManager linearLayoutManager, String s) {
        // indexOfCity returns -1 when no item matches the letter, and the list then stays where it
        // is.
        int position = villageAdapter.indexOfCity(s);
        if (position != -1) {
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
            linearLayoutManager.setStackFromEnd(true);
        }
    }

    @Override
    public void onBackPressed() {
        if(searchDisposable!=null && !searchDisposable.isDisposed()){
            searchDisposable.dispose();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The delayed message is removed first so the handler cannot start a new filter after the
        // current one is disposed.
        searchHandler.removeMessages(1);
        if(searchDisposable!=null && !searchDisposable.isDisposed()){
            searchDisposable.dispose();
        }
        super.onDestroy();
    }

    private void loadVillages() {
        if(selectedCity==null){
            // With no city, the picker opens and no request is made; the loading state is left as
            // it is.
            Bundle bundle = new Bundle();
            bundle.putInt("type",1);
            readyGoForResult(SelectionCityActivity.class, 1021,bundle);
            return;
        }
        cityView.setText(selectedCity.getName());
        loadingHelper.showLoading();

        ApiRequests.loadVillagesByCity(selectedCity.getCityId(), new BaseApiCallback<List<VillageBycity>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<List<VillageBycity>> requestBean) {
                // Two empty cases end in the same 1004 error: no groups at all, or groups whose
                // village lists are all empty.
                if(requestBean.getResultObj().size()>0){
                    List<VlistBean> vlistBeans = new ArrayList<>();
                    for(VillageBycity villageBycity:requestBean.getResultObj()){
                        for(int i = 0; i<villageBycity.getVillageDTOList().size();i++){
                            VlistBean vlistBean =  villageBycity.getVillageDTOList().get(i);
                            // Only the first village of each group gets the initials in cName; for
                            // example, group A with 3 villages and group B with 2 give 5 rows,
                            // with cName set on rows 0 and 3.
                            if(i==0){
                                vlistBean.setcName(villageBycity.getInitials());
                            }
                            vlistBeans.add(vlistBean);
                        }
                    }
                    if(vlistBeans.size()>0){
                        loadingHelper.showContent();
                        villageAdapter.setItems(vlistBeans);
                    }else{
                        loadingHelper.showError("查无数据",1004);
                    }
                }else{
                    loadingHelper.showError("查无数据",1004);
                }
            }

            @Override
            public void onError(@NonNull String error,int errorCode) {
                loadingHelper.showError(error,errorCode);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 1021:
                if(resultCode == RESULT_OK){
                    // The chosen city arrives as JSON in the "data" extra and is parsed with Gson;
                    // any result other than RESULT_OK leaves selectedCity unchanged.
                    selectedCity = new Gson().fromJson(data.getStringExtra("data"), new TypeToken<CityBean>() {}.getType());
                    loadVillages();
                }
                break;
        }
        // super runs for every request code, so the base class still passes the result on to
        // UMShareAPI.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
