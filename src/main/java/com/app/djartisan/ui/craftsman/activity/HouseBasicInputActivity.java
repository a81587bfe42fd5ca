/*
 * Collects a house's floor area and its room, hall and bathroom counts, then saves them for the
 * house id passed in through start. Tapping the address row builds a three-level picker of 1 to 5
 * rooms, 0 to 5 halls and 0 to 5 bathrooms once, and its selection fills roomId, hallId, toiletId
 * and the label text. Tapping the submit button checks that an area was typed and a picker choice
 * was made. It then sends all five values through ApiRequests.saveHouseInfo and closes the screen
 * on success.
 */
package com.app.djartisan.ui.craftsman.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.SelectDataBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.SelectDataDialog;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;

import java.util.ArrayList;
import java.util.List;

public class HouseBasicInputActivity extends BaseThreadActivity {


    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    RKAnimationButton mRedimg;
    @BindView(R.id.inputArea_et)
    ClearWriteEditText mInputAreaEt;
    @BindView(R.id.address_tv)
    TextView mAddressTv;

    private SelectDataDialog roomPicker;
    /**
     * houseId comes from the launching intent; the other three are the ids chosen in the room
     * picker and are always assigned together in onSelected.
     */
    private String houseId, roomId, hallId, toiletId;

    /**
     * houseId travels as the "houseId" extra and is read back in onCreate before initView runs.
     */
    public static void start(Activity activity, String houseId) {
        Intent intent = new Intent(activity, HouseBasicInputActivity.class);
        intent.putExtra("houseId", houseId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housebasicinput);
        houseId = getIntent().getStringExtra("houseId");
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("填写面积/厅室");
        mTitle.setVisibility(View. VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge view on every resume, so it is updated again whenever the user comes
        // back from another screen.
        BadgeUtil.updateBadgeView(mRedimg);
    }



    @OnClick({R.id.back, R.id.menu01,R.id.btn,R.id.address_layout})
    public void onViewClicked(View view) {
        // Every bound click first passes ClickUtil.isClickAllowed; when it returns false the tap
        // is dropped.
        if (!ClickUtil.isClickAllowed()) {// 点击限制
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn:
                // The area is only checked for being non-blank after trimming; the trimmed text is
                // sent as typed, with no numeric parsing.
                if (TextUtils.isEmpty(mInputAreaEt.getText().toString().trim())){
                    ToastUtil.show(activity,"请输入面积");
                    return;
                }
                // Checking roomId alone is enough, because the picker sets roomId, hallId and
                // toiletId in the same step.
                if (TextUtils.isEmpty(roomId)){
                    ToastUtil.show(activity,"请选择厅室");
                    return;
                }

                // Both callbacks dismiss the loading dialog. Only success closes the screen, while
                // an error shows the server message and keeps the input for another try.
                LoadingDialogs.showLoading(activity, R.string.submit);
                ApiRequests.saveHouseInfo(houseId, mInputAreaEt.getText().toString().trim(), roomId, hallId, toiletId, new BaseApiCallback<Object>() {

                    @Override
                    public void onSuccess(@NonNull RequestBean<Object> response) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity,"提交成功");
                        finish();
                    }

                    @Override
                    public void onError(@NonNull String error, int code) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity,error);
                    }


                });

                break;
            case R.id.menu01:
                readyGo(BaseApplication.getInstance().getNewsActivityClass());
                break;
            case R.id.address_layout:
                // The picker is built on the first tap and then reused, so later taps reopen the
                // same dialog instead of rebuilding the 5 × 6 × 6 option tree.
                if (roomPicker == null) {
                    List<SelectDataBean.DatasBean> list = new ArrayList<>();

                    // Rooms run from 1 to 5, while halls and bathrooms under each start at 0 and
                    // run to 5. Each option's id is its count as a string, and its name is the
                    // count followed by a unit character.
                    for (int i=1;i<=5;i++){
                        SelectDataBean.DatasBean rooms = new SelectDataBean.DatasBean();
                        rooms.setId(i+"");
                        rooms.setName(i+"室");
                        List<SelectDataBean.DatasBean> houses = new ArrayList<>();
                        for (int j=0;j<6;j++){
                            SelectDataBean.DatasBean house = new SelectDataBean.DatasBean();
                            house.setId(j+"");
                            house.setName(j+"厅");

                            List<SelectDataBean.DatasBean> toilet = new ArrayList<>();
                            for (int k=0;k<6;k++){
                                SelectDataBean.DatasBean data = new SelectDataBean.DatasBean();
                                data.setId(k+"");
                                data.setName(k+"卫");
                                toilet.add(data);
                            }
                            house.setDatas(toilet);

                            houses.add(house);
                        }
                        rooms.setDatas(houses);
                        list.add(rooms);
                    }

                    roomPicker = new SelectDataDialog(activity, "请选择厅室数量", list) {
                        @Override
                        protected void onSelected(String s) {

                            // The dialog hands back the chosen path as a JSON array, which Gson
                            // parses; with fewer than three entries nothing changes. For example,
                            // choosing 3, 2 and 1 sets roomId "3", hallId "2" and toiletId "1",
                            // and shows the joined names "3室2厅1卫".
                            List<SelectDataBean.DatasBean> l = new Gson().fromJson(s, new TypeToken<List<SelectDataBean.DatasBean>>() {
                            }.getType());
                            if (l != null && l.size() >= 3) {
                                roomId=l.get(0).getId();
                                hallId=l.get(1).getId();
                                toiletId=l.get(2).getId();


                                String str=l.get(0).getName()+l.get(1).getName()+l.get(2).getName();

                                mAddressTv.setText(str);

                            }

                        }
                    };
                }
                roomPicker.show();
                break;
        }
    }

}
