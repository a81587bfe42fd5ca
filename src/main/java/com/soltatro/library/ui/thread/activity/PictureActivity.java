/*
 * Picture picking screen. It sets up the back button and title, then subscribes to the result of d
 * on its own b_2 instance for WRITE_EXTERNAL_STORAGE. Only a true result builds a PictureSelector
 * over the container and the launching intent; false finishes the activity. The selector is
 * refreshed on each resume and completed on destroy, and both calls are skipped while it is still
 * null.
 */
package com.soltatro.library.ui.thread.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.util.ClickUtil;
import com.e.b.b_2;
import com.ralneno.activity.PictureSelector;
import com.zhy.autolayout.AutoFrameLayout;

public class PictureActivity extends BaseThreadActivity {

    private AutoFrameLayout pictureContainer;

    private PictureSelector pictureHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        initViews();
    }
    @SuppressLint("CheckResult")
    protected void initViews() {
        ImageView backView=findViewById(R.id.back);
        TextView titleView=findViewById(R.id.title);
        pictureContainer = findViewById(R.id.addlyout);
        backView.setOnClickListener(this::onBackClicked);
        backView.setImageResource(R.mipmap.artisan_03);
        titleView.setText("图片选择");
        titleView.setVisibility(View.VISIBLE);
        // A new b_2 is built here rather than reusing the permissions field created by the base
        // onCreate.
        b_2 permissions = new b_2(this);
        permissions.d(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::onPermissionResult);
    }

    private void onBackClicked(View view) {
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        onBackPressed();
    }

    private void onPermissionResult(Boolean aBoolean) throws Exception {
        if(aBoolean){
            // pictureHelper stays null until this point, so an onResume or onDestroy that comes
            // before the result skips it.
            pictureHelper = new PictureSelector(activity, pictureContainer,getIntent());
        }else{
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(pictureHelper!=null) {
            pictureHelper.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(pictureHelper!=null) {
            pictureHelper.complete();
        }
    }
}
