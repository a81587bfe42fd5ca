/*
 * Collects a date range and a written reason for stopping work, then submits them under the flow
 * id carried in the launching intent. The time row builds one TimeRangePicker on first click. Its
 * callback stores startTime and endTime, shows the range and recolours the submit button, and each
 * edit of the reason recolours it too. The submit click checks the same three inputs again, toasts
 * the hint of whichever is still empty, and otherwise calls HouseApi.applyDateRange behind a
 * loading dialog.
 */
package com.app.djartisan.ui.craftsman.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.TimeRangePicker;
import com.ruking.frame.library.base.RKAppManager;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;

import java.util.Date;

/**
 * 申请停工
 */

public class StopWorkActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.edit)
    EditText mEdit;
    @BindView(R.id.but)
    RKAnimationButton mBut;

    /**
     * Only the flow id travels; submit() reads it back under the same "houseFlowId" key, so both
     * places must keep that key in step.
     */
    public static void launch(Activity activity, String houseFlowId) {
        Intent intent = new Intent(activity, StopWorkActivity.class);
        intent.putExtra("houseFlowId", houseFlowId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stopwork);
        initView();
    }

    /**
     * The final refreshButton call paints the grey state, since both times and the reason start
     * empty.
     */
    private void initView() {
        back.setImageResource(R.mipmap.artisan_03);
        title.setText("申请停工");
        title.setVisibility(View.VISIBLE);
        mEdit.addTextChangedListener(editWatcher);
        refreshButton();
    }

    @OnClick({R.id.back, R.id.timeLayout, R.id.but})
    public void onViewClicked(View view) {
        // Clicks that ClickUtil rejects as too close together are dropped before any branch runs.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.timeLayout:
                // Created on first use and then reused, so later opens show the same picker
                // instance.
                if (timePicker == null) {
                    timePicker = new TimeRangePicker(activity, 1) {
                        @SuppressLint("SetTextI18n")
                        @Override
                        protected void onTimeSelected(String beginTime, String endTime, Date beginDate, Date endDate) {
                            startTime = beginTime;
                            // The outer-class qualifier is needed because the callback parameter
                            // endTime shadows the field; startTime has no such clash.
                            StopWorkActivity.this.endTime = endTime;
                            mTime.setText(beginTime + " 至 " + endTime);
                            refreshButton();
                        }
                    };
                }
                timePicker.showPicker();
                break;
            case R.id.but:
                // The button is only recoloured, never disabled, so validation repeats here; a
                // failure toasts the empty view's hint, e.g. a blank reason shows mEdit's hint.
                if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                    ToastUtil.show(activity, mTime.getHint().toString());
                } else if (mEdit.getText().toString().trim().length() <= 0) {
                    ToastUtil.show(activity, mEdit.getHint().toString());
                } else {
                    submit();
                }
                break;
        }
    }

    private TimeRangePicker timePicker;

    /**
     * Only afterTextChanged acts: every edit re-evaluates the button colour.
     */
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshButton();
        }
    };

    private void refreshButton() {
        // Mirrors the click check: grey background while either time or the trimmed reason is
        // empty, the bg_o_y drawable otherwise; the text stays white either way.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || mEdit.getText().toString().trim().length() <= 0) {
            mBut.setBackgroundColor(Color.parseColor("#DBDBDB"));
            mBut.setTextColor(Color.parseColor("#ffffff"));
        } else {
            mBut.setBackgroundResource(R.drawable.bg_o_y);
            mBut.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Both stay null until the picker reports a range; TextUtils.isEmpty treats null and "" alike.
     */
    private String startTime, endTime;

    private void submit() {
        LoadingDialogs.showLoading(activity, R.string.submit);
        // Sends the intent's flow id, the trimmed reason and the two picked time strings, and
        // dismisses the loading dialog in both callbacks.
        HouseApi.applyDateRange(getIntent().getStringExtra("houseFlowId"), mEdit.getText().toString().trim(), startTime, endTime, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> object) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, object.getResultMsg());
                // Asks RKAppManager to finish the earlier StopWorkerTypeActivity, then
                // onBackPressed leaves this screen.
                RKAppManager.getAppManager().finishActivity(StopWorkerTypeActivity.class);
                onBackPressed();
            }

            @Override
            public void onError(@NonNull String errmsg, int errorCode) {
                // On failure the screen stays open with its inputs kept, so the user can submit
                // again.
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, errmsg);
            }
        });
    }


    @Override
    public boolean isShowStatusBarPlaceColor() {
        return false;
    }
}
