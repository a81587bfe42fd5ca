/*
 * Shows the construction records of one house by hosting ConstructionRecordFragment under a title
 * bar with a back button. start puts the house id into the intent as "houseId", and onCreate reads
 * it back and hands it to the fragment together with the two empty filters.
 */
package com.soltatro.library.ui.house.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.ui.house.fragment.ConstructionRecordFragment;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.ClickUtil;

/**
 * 施工记录 of one house: every day and every worker type, in the list ConstructionRecordFragment
 * pages through.
 */
public class HouseRecordActivity extends BaseThreadActivity {

    public static void start(Activity activity, String houseId) {
        Intent intent = new Intent(activity, HouseRecordActivity.class);
        intent.putExtra("houseId", houseId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houserecord);
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        back.setImageResource(R.mipmap.artisan_03);
        back.setOnClickListener(this::onBackClick);
        title.setText("施工记录");
        title.setVisibility(View.VISIBLE);

        // On recreation the fragment manager restores the fragment it already holds, so the
        // fragment is only added on a fresh start. Adding it again would put a second list in the
        // container.
        if (savedInstanceState == null) {
            // An empty workerType and day leave both filters out of the request.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ConstructionRecordFragment.newInstance(getIntent().getStringExtra("houseId"), "", ""))
                    .commit();
        }
    }

    private void onBackClick(View view) {
        // When ClickUtil turns the click down, the method returns without leaving the screen.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }
}
