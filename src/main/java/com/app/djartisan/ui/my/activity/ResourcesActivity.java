/*
 * Lists resource entries that arrive as one comma-separated string: start puts it in the Intent
 * under "resourcesUrl", and onCreate splits it and hands the pieces to ResourceAdapter, one row
 * each. The extra must be present, since split is called on it directly. Views are found with
 * findViewById after setContentView, not through a binder.
 */
package com.app.djartisan.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.djartisan.R;
import com.app.djartisan.ui.my.adapter.ResourceAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.ClickUtil;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.Arrays;

/**
 * 相关资料：a badge's resources, passed as one comma-separated string under "resourcesUrl", one
 * row each.
 */
public class ResourcesActivity extends BaseThreadActivity {

    public static void start(Activity activity, String resourcesUrl) {
        Intent intent = new Intent(activity, ResourcesActivity.class);
        intent.putExtra("resourcesUrl", resourcesUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources);
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        AutoRecyclerView recyclerView = findViewById(R.id.autoRecyclerView);

        back.setImageResource(R.mipmap.artisan_03);
        title.setText("相关资料");
        title.setVisibility(View.VISIBLE);
        back.setOnClickListener(this::onBackClick);

        // The adapter is attached before its data is set; for "a,b,c" it receives three entries.
        ResourceAdapter adapter = new ResourceAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // Split as BadgeActivity splits it, so trailing empty entries are dropped the same way.
        adapter.setFiles(Arrays.asList(getIntent().getStringExtra("resourcesUrl").split(",")));
    }

    /**
     * ClickUtil.isClickAllowed gates the back action, as on the other screens here.
     */
    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        onBackPressed();
    }
}
