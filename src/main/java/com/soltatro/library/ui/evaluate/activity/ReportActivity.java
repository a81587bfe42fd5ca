/*
 * Lets a user report a target by picking one of six options and adding an optional reason.
 * selectedOption is the only selection state. Each option row's click sets it and calls
 * refreshOptionIcons, which redraws all six check icons from it. Submitting checks for a cached
 * user and for a selection before sending the option with the target id and type from the start
 * intent. Success closes the screen; failure keeps it open with the selection intact.
 */
package com.soltatro.library.ui.evaluate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.service2.ApiRequests;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.LoadingDialogs;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.zhy.autolayout.AutoLinearLayout;

public class ReportActivity extends BaseThreadActivity {

    private RKAnimationButton redImg;
    private ImageView option1Icon;
    private ImageView option2Icon;

    private ImageView option3Icon;

    private ImageView option4Icon;

    private ImageView option5Icon;

    private ImageView option6Icon;

    private EditText reasonEdit;

    private int selectedOption; // 0=未选, 1~6=对应举报项
    private String targetId; // 被举报对象ID
    private int targetType;  // 举报对象类型

    /**
     * 启动举报页
     * @param targetType 举报对象类型
     * @param targetId   被举报对象ID
     */
    public static void start(Activity activity, int targetType, String targetId) {
        // targetType goes in as an int extra, so onCreate must read it with getIntExtra under the
        // same key.
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("targetType", targetType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report );
        targetId = getIntent().getStringExtra("targetId");
        // Without a targetType extra the type falls back to 3; a missing targetId stays null and
        // is passed unchanged to addReport.
        targetType = getIntent().getIntExtra("targetType", 3);
        initViews();
    }

    private void initViews() {
        //绑定布局
        ImageView back = (ImageView) findViewById(R.id.back);
        TextView title = (TextView) findViewById(R.id.title);
        ImageView menu01 = findViewById(R.id.menu01);
        redImg =  findViewById(R.id.redimg);

        option1Icon = (ImageView) findViewById(R.id.selected01);
        AutoLinearLayout option1Layout = (AutoLinearLayout) findViewById(R.id.layout01);

        option2Icon = (ImageView) findViewById(R.id.selected02);
        AutoLinearLayout option2Layout = (AutoLinearLayout) findViewById(R.id.layout02);

        option3Icon = (ImageView) findViewById(R.id.selected03);
        AutoLinearLayout option3Layout = (AutoLinearLayout) findViewById(R.id.layout03);

        option4Icon = (ImageView) findViewById(R.id.selected04);
        AutoLinearLayout option4Layout = (AutoLinearLayout) findViewById(R.id.layout04);

        option5Icon = (ImageView) findViewById(R.id.selected05);
        AutoLinearLayout option5Layout = (AutoLinearLayout) findViewById(R.id.layout05);

        option6Icon = (ImageView) findViewById(R.id.selected06);
        AutoLinearLayout option6Layout = (AutoLinearLayout) findViewById(R.id.layout06);
        reasonEdit = (EditText) findViewById(R.id.edit);
        RKAnimationButton but = (RKAnimationButton) findViewById(R.id.but);

        back.setImageResource(R.mipmap.artisan_03);
        title.setText("举报");
        title.setVisibility(View.VISIBLE);
        menu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menu01.setVisibility(View.VISIBLE);

        back.setOnClickListener(v -> onBackClick(v));
        menu01.setOnClickListener(v -> onMenuClick(v));
        // Drawn once before any click; with selectedOption still 0, every option shows the
        // unselected image.
        refreshOptionIcons();
        option1Layout.setOnClickListener(v -> onOption1Click(v));
        option2Layout.setOnClickListener(v -> onOption2Click(v));
        option3Layout.setOnClickListener(v -> onOption3Click(v));
        option4Layout.setOnClickListener(v -> onOption4Click(v));
        option5Layout.setOnClickListener(v -> onOption5Click(v));
        option6Layout.setOnClickListener(v -> onOption6Click(v));
        but.setOnClickListener(v-> onSubmitClick(v));


    }
    private void onBackClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void onMenuClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Opens whatever news screen class the application supplies.
        readyGo(BaseApplication.getInstance().getNewsActivityClass());
    }
    // ==================== 举报选项点击 ====================

    private void onOption1Click(View view) {
        // Each of the six option handlers only records its number and redraws, so a new pick
        // replaces the old one and at most one option is marked.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        selectedOption = 1;
        refreshOptionIcons();
    }

    private void onOption2Click(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        selectedOption = 2;
        refreshOptionIcons();
    }

    private void onOption3Click(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        selectedOption = 3;
        refreshOptionIcons();
    }

    private void onOption4Click(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        selectedOption = 4;
        refreshOptionIcons();
    }

    private void onOption5Click(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        selectedOption = 5;
        refreshOptionIcons();
    }

    private void onOption6Click(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        selectedOption = 6;
        refreshOptionIcons();
    }

    // ==================== 提交举报 ====================

    private void onSubmitClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        // With no cached user bean the main page is opened and nothing is sent.
        if (AppCacheStore.getInstance().getUserBean() == null) {
            BaseApplication.getInstance().openMainPage(activity);
            return;
        }

        // Checked after the user check, so the redirect wins even when no option has been chosen.
        if (selectedOption == 0) {
            ToastUtil.show(activity, "请选择举报类型");
            return;
        }

        // The loading dialog stays up until one of the two callbacks dismisses it; the reason is
        // trimmed and may be empty, since only the option is required.
        LoadingDialogs.showLoading(activity, R.string.submit);
        ApiRequests.addReport(selectedOption, targetType, targetId,
                reasonEdit.getText().toString().trim(),
                new BaseApiCallback<Object>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<Object> requestBean) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, "举报成功");
                        // The screen closes only after a successful report.
                        finish();
                    }

                    @Override
                    public void onError(@NonNull String message, int tag) {
                        LoadingDialogs.dismissLoading();
                        // The screen stays open with selectedOption and the reason intact, so
                        // pressing submit again sends the same values.
                        ToastUtil.show(activity, message);
                    }
                });
    }

    // ==================== 辅助方法 ====================

    /**
     * 根据当前选择刷新选项图标
     */
    private void refreshOptionIcons() {
        // All six icons are reset first, then the one matching selectedOption is marked; 0 or any
        // value outside 1 to 6 leaves every icon unselected. For example, selectedOption 4 ends
        // with only option4Icon showing icon_xuan.
        option1Icon.setImageResource(R.mipmap.icon_weixuan);
        option2Icon.setImageResource(R.mipmap.icon_weixuan);
        option3Icon.setImageResource(R.mipmap.icon_weixuan);
        option4Icon.setImageResource(R.mipmap.icon_weixuan);
        option5Icon.setImageResource(R.mipmap.icon_weixuan);
        option6Icon.setImageResource(R.mipmap.icon_weixuan);
        switch (selectedOption) {
            case 1: option1Icon.setImageResource(R.mipmap.icon_xuan); break;
            case 2: option2Icon.setImageResource(R.mipmap.icon_xuan); break;
            case 3: option3Icon.setImageResource(R.mipmap.icon_xuan); break;
            case 4: option4Icon.setImageResource(R.mipmap.icon_xuan); break;
            case 5: option5Icon.setImageResource(R.mipmap.icon_xuan); break;
            case 6: option6Icon.setImageResource(R.mipmap.icon_xuan); break;
            default: break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume.
        BadgeUtil.updateBadgeView(redImg);
    }
}
