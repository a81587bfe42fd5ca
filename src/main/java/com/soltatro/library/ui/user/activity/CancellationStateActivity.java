/*
 * Shows the result of an account-deletion request by parsing the MsgBean JSON passed in by
 * CancellationActivity. When the bean's state is 1 it shows the success icon and text and hides
 * the extra layout. Otherwise it shows the failure icon and text with that layout visible. Leaving
 * the screen also finishes CancellationActivity, and for state 1 it clears the stored user data
 * and the cached user name.
 */
package com.soltatro.library.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.MsgBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ruking.frame.library.base.RKAppManager;
import com.zhy.autolayout.AutoLinearLayout;

public class CancellationStateActivity extends BaseThreadActivity {

    /**
     * Parsed once in onCreate and read again in onBackPressed, so the view and the cleanup act on
     * the same state.
     */
    private MsgBean msgBean;

    public static void start(Activity activity, String json) {
        Intent intent = new Intent(activity, CancellationStateActivity.class);
        intent.putExtra("data", json);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellationstate);
        // Depends on the "data" extra written by start, which the TypeToken reads back as a
        // MsgBean.
        msgBean = new Gson().fromJson(getIntent().getStringExtra("data"), new TypeToken<MsgBean>() {
        }.getType());
        initViews();
    }

    private void initViews() {
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        ImageView image = findViewById(R.id.image);
        TextView msg = findViewById(R.id.msg);
        AutoLinearLayout layout = findViewById(R.id.layout);

        back.setImageResource(R.mipmap.artisan_03);
        title.setText("注销账号");
        title.setVisibility(View.VISIBLE);

        back.setOnClickListener(this::onBackClicked);

        // State 1 takes the success branch, and every other value, 0 included, takes the failure
        // branch.
        if (msgBean.getState() == 1) {
            layout.setVisibility(View.GONE);
            image.setImageResource(R.mipmap.icon_succeed);
            msg.setText("账号注销成功");
        } else {
            layout.setVisibility(View.VISIBLE);
            image.setImageResource(R.mipmap.icon_succeed2);
            msg.setText("抱歉，由于以下原因，账号无法注销");
        }
    }

    private void onBackClicked(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        onBackPressed();
    }


    /**
     * The header back button also ends up here, because onBackClicked calls onBackPressed, so both
     * routes do the same cleanup.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes the CancellationActivity beneath this screen through RKAppManager, so leaving
        // does not land back on the deletion form.
        RKAppManager.getAppManager().finishActivity(CancellationActivity.class);
        if (msgBean.getState() == 1) {
            // After a successful deletion the local user data and the saved user name are cleared.
            // As a result, the phone prefill in BindingActivity comes up empty.
            AppCommonUtils.clearUserData();
            AppCacheStore.getInstance().setUserName("");
        }
    }
}
