/*
 * Shows one house passed in as a JSON string and lets the user pick a construction start date and
 * a weekend-work flag before asking the server to schedule a renovation calendar. start puts the
 * string under "obj". onCreate parses it with Gson into house, and showHouseInfo then fills the
 * header and house fields, or finishes the screen when nothing was parsed. The fields house,
 * weekendFlag and constructionDate carry the state from the clicks in onViewClicked to
 * submitCalendar. Submitting needs a chosen date and a confirmation. On success the engineering
 * calendar opens, code 9801 is posted on EventBus and this screen closes.
 */
package com.app.djartisan.ui.craftsman.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.ConstructionHomeBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.ui.house.activity.EngineeringCalendarActivity;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.DateTimeWheelDialog;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ruking.frame.library.view.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：装修日历生成
 */
public class CalendarGenerationActivity extends BaseThreadActivity {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    View mRedimg;

    @BindView(R.id.houseName)
    TextView mHouseName;
    @BindView(R.id.apartmentName)
    TextView mApartmentName;
    @BindView(R.id.houseMemberName)
    TextView mHouseMemberName;
    @BindView(R.id.houseMemberPhone)
    TextView mHouseMemberPhone;
    @BindView(R.id.constructionDate)
    TextView mConstructionDate;
    @BindView(R.id.isWeekend)
    ImageView mIsWeekend;

    /**
     * Set once in onCreate and then read by the display, the owner call and the submit request;
     * nothing else replaces it.
     */
    private ConstructionHomeBean house;
    //是否周末开工：0-开；1-关
    private int weekendFlag = 0;
    //开工时间
    private String constructionDate = null;

    /**
     * The string must be ConstructionHomeBean JSON; it is not checked here, so bad input only
     * shows up when onCreate parses it and closes the screen.
     */
    public static void start(Activity context, String obj) {
        Intent intent = new Intent(context, CalendarGenerationActivity.class);
        intent.putExtra("obj", obj);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendargeneration);
        // Returning right after finish on a syntax error keeps showHouseInfo from running with no
        // house.
        try {
            house = new Gson().fromJson(getIntent().getStringExtra("obj"), new TypeToken<ConstructionHomeBean>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            finish();
            return;
        }
        showHouseInfo();
    }

    /**
     * 显示房子信息
     */
    @SuppressLint("SetTextI18n")
    private void showHouseInfo() {
        // Gson yields null when the extra is missing, so this second check covers the case the
        // catch in onCreate does not.
        if (house == null) {
            finish();
            return;
        }
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("装修日历");
        mTitle.setVisibility(View.VISIBLE);
        //消息
        mMenu01.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        //房屋名称
        mHouseName.setText(house.getHouseName());
        //房屋面积
        mApartmentName.setText("面积:"+house.getHouseSquare() + "㎡（" + house.getApartmentName() + "）");
        //业主名称
        mHouseMemberName.setText("业主:"+house.getHouseMemberName());
        //业主电话
        mHouseMemberPhone.setText("手机:"+house.getHouseMemberPhone());
        // Tapping the phone text goes through callHouseMember, which works from the owner's userId
        // rather than the number shown.
        mHouseMemberPhone.setOnClickListener(v -> callHouseMember(v));
        //周末开关
        updateWeekendSwitch();
    }

    private void callHouseMember(View view) {
        // Taps are dropped while ClickUtil reports clicks as not allowed.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        AppCommonUtils.requestData(activity, house.getUserId(), 2);
    }

    /**
     * 更新周末开关图标
     */
    private void updateWeekendSwitch() {
        // Only 0 shows the open switch; 1, and any other value, shows it shut.
        if (weekendFlag == 0) {
            mIsWeekend.setImageResource(R.mipmap.switch_open);
        } else {
            mIsWeekend.setImageResource(R.mipmap.switch_shut);
        }
    }

    @Override
    protected void onResume() {
        // Refreshed on every resume, so the badge is current after coming back from the message
        // screen.
        super.onResume();
        //更新未读消息数量
        BadgeUtil.updateBadgeView(mRedimg);
    }

    @OnClick({R.id.back, R.id.menu01, R.id.constructionDate_layout, R.id.isWeekend_layout, R.id.but})
    public void onViewClicked(View view) {
        // This gate comes on top of the debouncing listeners set by the binding class.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01://消息
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
            case R.id.constructionDate_layout:
                //选择开工时间
                new DateTimeWheelDialog(activity, "选择时间", 1, 2) {
                    @Override
                    protected void onTimeSelected(String dateString) {
                        mConstructionDate.setText(dateString);
                        constructionDate = dateString;
                    }
                }.show();
                break;
            case R.id.isWeekend_layout:
                //更改周末是否上班
                weekendFlag = weekendFlag == 1 ? 0 : 1;
                updateWeekendSwitch();
                break;
            case R.id.but:
                //生成装修日历
                if (constructionDate == null) {
                    ToastUtil.show(activity, "请选择开工时间");
                    return;
                }
                // submitCalendar runs only from the confirm button; cancel has no listener and
                // leaves the date and flag as they were.
                DialogHelper.showTwoButtonMessage(activity, "您确定要生成装修日历吗", "", getString(R.string.cancel), null, "确定", v -> submitCalendar(v));
                break;
            default:
                break;
        }
    }

    /**
     * 提交装修日历
     */
    private void submitCalendar(View view) {
        // The loading dialog is dismissed in both callbacks, so every request path closes it
        // again.
        LoadingDialogs.showLoading(activity, R.string.submit);
        HouseApi.scheduleConstruction(house.getHouseId(), constructionDate, weekendFlag, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> result) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, "生成成功");
                // The calendar screen is opened with record flag "0" and code 9801 is posted on
                // EventBus before finish removes this screen.
                EngineeringCalendarActivity.startWithRecordFlag(activity, house.getHouseId(), "0");
                EventBus.getDefault().post(AppCommonUtils.createMessage(9801));
                finish();
            }

            @Override
            public void onError(@NonNull String errorMsg, int structure) {
                // On error the date and weekend flag are kept, so the user can retry without
                // choosing again.
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, errorMsg);
            }
        });
    }
}
