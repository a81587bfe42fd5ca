/*
 * Creates a memo for one house from a remark, an optional reminder time and an optional set of
 * members, then submits them through HouseApi.addSiteMemo. The members list is the shared state:
 * it is sent to SiteMemoMemberActivity as JSON, replaced by the JSON that comes back with request
 * code 2315 and RESULT_OK, and then initViews runs again to redraw the avatar row. reminderTime
 * stays null until a time is picked, and memberIds stays null when no member is picked, so the API
 * receives null for either in that case. A successful submit closes the screen, while an error
 * leaves it open and shows the message.
 */
package com.soltatro.library.ui.siteMemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.SiteMemoBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.DateTimeWheelDialog;
import com.soltatro.library.widget.LoadingDialogs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:创建备忘录
 */
public class AddSiteMemoActivity extends BaseThreadActivity {
    private EditText remarkEdit;
    private TextView reminderTimeView;

    private String houseId;
    /**
     * A value of 0 gives the title 新建备忘录 and any other value gives 周计划; the value is also sent to
     * addSiteMemo unchanged.
     */
    private int type;
    /**
     * Starts empty and is only replaced in onActivityResult; Gson returns null for a null JSON
     * string, which is why each read checks for null.
     */
    private List<SiteMemoBean> members = new ArrayList<SiteMemoBean>();
    private String reminderTime = null;

    /**
     * The memo list screen calls this with type 0; onCreate reads the extras back and uses 0 when
     * "type" is missing.
     */
    public static void start(Activity from, String houseId, int type) {
        Intent intent = new Intent(from, AddSiteMemoActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addsitememo);
        houseId = getIntent().getStringExtra("houseId");
        type = getIntent().getIntExtra("type", 0);
        initViews();
    }

    /**
     * Runs once from onCreate and again after each member pick, so it rebinds every listener and
     * rebuilds the avatar row from nothing.
     */
    private void initViews() {
        ImageView backButton = findViewById(R.id.back);
        TextView titleView = findViewById(R.id.title);
        TextView menuTextView = findViewById(R.id.menuText);
        remarkEdit = findViewById(R.id.remark);
        TextView remindMemberIdsView = findViewById(R.id.remindMemberIds);
        AutoLinearLayout addLayout = findViewById(R.id.add_layout);
        reminderTimeView = findViewById(R.id.reminderTime);

        backButton.setOnClickListener(v -> onBackClick(v));
        findViewById(R.id.remindMemberIds_layout).setOnClickListener(v -> onMemberClick(v));
        findViewById(R.id.reminderTime_layout).setOnClickListener(v -> onReminderTimeClick(v));
        menuTextView.setOnClickListener(v -> onSubmitClick(v));

        backButton.setImageResource(R.mipmap.artisan_03);
        titleView.setText(type == 0 ? "新建备忘录" : "周计划");
        titleView.setVisibility(View.VISIBLE);
        menuTextView.setText("完成");
        menuTextView.setVisibility(View.VISIBLE);

        // Clearing first stops avatars from an earlier pick from staying when initViews runs
        // again.
        addLayout.removeAllViews();
        // The label is gray while no member is chosen and switches to the accent colour once at
        // least one is.
        remindMemberIdsView.setTextColor(Color.parseColor("#333333"));
        if (members != null && members.size() > 0) {
            remindMemberIdsView.setTextColor(Color.parseColor("#F57341"));
            // One params object, a square sized by AutoUtils.getPercentWidthSizeBigger(74), is
            // shared by every avatar view.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    AutoUtils.getPercentWidthSizeBigger(74),
                    AutoUtils.getPercentWidthSizeBigger(74));
            for (SiteMemoBean siteMemoBean : members) {
                View itemView = LayoutInflater.from(activity).inflate(R.layout.item_business_license_image, null);
                itemView.setLayoutParams(layoutParams);
                RKAnimationImageView imageView = itemView.findViewById(R.id.iv_image);
                ImageView deleteView = itemView.findViewById(R.id.iv_delete);
                // The shared item layout has a delete badge, and it is hidden here; the members
                // change only by picking again.
                deleteView.setVisibility(View.GONE);
                imageView.getRKViewAnimationBase().setRroundCorner(2);
                imageView.getRKViewAnimationBase().setOnClickable(false);
                // Falls back to the default avatar resource when the member image cannot be shown.
                ImageLoader.loadImage(activity, siteMemoBean.getMemberImage(), imageView, R.mipmap.mine_icon_weidengl);
                addLayout.addView(itemView);
            }
        }
    }


    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void onMemberClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Passes the current selection so the picker can start from it; the answer comes back
        // through onActivityResult.
        SiteMemoMemberActivity.start(activity, houseId, members);
    }

    private void onReminderTimeClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The dialog hands back a ready string, which is stored without parsing, shown as it is
        // and later sent unchanged.
        new DateTimeWheelDialog(activity, "选择时间", 0, 2) {
            @Override
            protected void onTimeSelected(String time) {
                reminderTime = time;
                reminderTimeView.setText(reminderTime);
            }
        }.show();
    }

    private void onSubmitClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // A blank or whitespace-only remark blocks the submit, and the field's hint text is reused
        // as the toast.
        if (TextUtils.isEmpty(remarkEdit.getText().toString().trim())) {
            ToastUtil.show(activity, remarkEdit.getHint().toString().trim());
            return;
        }

        // The loading dialog opens before the request, and both callbacks dismiss it.
        LoadingDialogs.showLoading(activity, R.string.submit);
        String memberIds = null;
        if (members != null && members.size() > 0) {
            // Joins ids with commas and then drops the trailing one: ids 12 and 34 build "12,34,"
            // and end as "12,34".
            StringBuilder stringBuilder = new StringBuilder();
            for (SiteMemoBean siteMemoBean : members) {
                stringBuilder.append(siteMemoBean.getMemberId());
                stringBuilder.append(",");
            }
            memberIds = stringBuilder.toString();
            if (memberIds.length() > 0) {
                memberIds = memberIds.substring(0, memberIds.length() - 1);
            }
        }
        // The remark is trimmed again so the text sent is the same text that passed the blank
        // check.
        HouseApi.addSiteMemo(houseId, type, remarkEdit.getText().toString().trim(), memberIds, reminderTime, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> obj) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, "添加成功");
                // The screen closes only on success, so after an error the user can edit and
                // submit again.
                finish();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2315: 选择提醒人页面返回的结果
        if (requestCode == 2315 && resultCode == Activity.RESULT_OK) {
            Gson gson = new Gson();
            // The picker's selection replaces the list as a whole; the picker returns RESULT_OK
            // only when at least one member is selected.
            members = gson.fromJson(data.getStringExtra("data"),
                    new TypeToken<List<SiteMemoBean>>() {
                    }.getType());
            initViews();
        }
    }


}
