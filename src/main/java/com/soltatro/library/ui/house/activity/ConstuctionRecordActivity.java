/*
 * Hosts a ConstructionRecordFragment in R.id.container under a title taken from the launching
 * intent, with a share button in the header. The fragment is built from the houseId, workerType
 * and day extras. The share action passes the houseId and title extras to ShareUtils.shareHouse.
 */
package com.soltatro.library.ui.house.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.net.api.ShareUtils;
import com.soltatro.library.ui.house.fragment.ConstructionRecordFragment;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.ClickUtil;

/**
 * 施工记录
 */

public class ConstuctionRecordActivity extends BaseThreadActivity {
    /**
     * Holds whichever fragment the container has once onCreate finishes, whether it was found
     * there or newly created.
     */
    private Fragment fragment;

    public static void start(Activity activity, String title, String houseId, String workerType, String day) {
        Intent intent = new Intent(activity, ConstuctionRecordActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("houseId", houseId);
        intent.putExtra("workerType", workerType);
        intent.putExtra("day", day);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constuctionrecord);
        ImageView back = (ImageView) findViewById(R.id.back);
        TextView title = (TextView) findViewById(R.id.title);
        ImageView menu = (ImageView) findViewById(R.id.menu01);
        back.setOnClickListener(v -> onBackClick(v));
        menu.setOnClickListener(v -> onMenuClick(v));
        back.setImageResource(R.mipmap.artisan_03);
        title.setText(getIntent().getStringExtra("title"));
        title.setVisibility(View.VISIBLE);
        menu.setVisibility(View.VISIBLE);
        menu.setImageResource(R.mipmap.home_icon_fx_default2);

        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        // A fragment already in the container, such as one restored by the fragment manager after
        // the activity is recreated, is shown instead of a second one being added.
        fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = ConstructionRecordFragment.newInstance(getIntent().getStringExtra("houseId"),
                    getIntent().getStringExtra("workerType"), getIntent().getStringExtra("day"));
            fm.add(R.id.container, fragment);
        } else {
            fm.show(fragment);
        }
        // Both branches share this one commit.
        fm.commit();
    }

    private void onMenuClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Reads houseId and title from the intent again, since only the fragment is kept in a
        // field.
        ShareUtils.shareHouse(activity, getIntent().getStringExtra("houseId"), getIntent().getStringExtra("title"));
    }

    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }
}
