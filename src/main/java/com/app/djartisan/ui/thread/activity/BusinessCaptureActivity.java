/*
 * Lets the user type a code and hands it back over the default EventBus. onCreate reads
 * requestCode and wires back and confirm; confirming trims the input, refuses an empty code with a
 * toast, and otherwise posts the message and finishes. The requestCode extra defaults to 0 when
 * the starter sets none, and that value becomes the message's what.
 */
package com.app.djartisan.ui.thread.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.djartisan.R;
import com.ruking.frame.library.view.ToastUtil;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Code capture. The code is typed in by hand; confirming posts it on the bus as
 * Message(what = the "requestCode" extra, obj = the code) and closes the screen.
 */
public class BusinessCaptureActivity extends BaseThreadActivity {

    private EditText codeEdit;
    private int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_businesscapture);
        requestCode = getIntent().getIntExtra("requestCode", 0);
        ImageView backView = findViewById(R.id.back);
        backView.setImageResource(R.mipmap.artisan_03);
        backView.setOnClickListener(this::onBackClick);
        codeEdit = findViewById(R.id.code);
        findViewById(R.id.but).setOnClickListener(this::onConfirmClick);
    }

    private void onBackClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void onConfirmClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        String code = codeEdit.getText().toString().trim();
        // Input of only spaces counts as empty; the field's hint text doubles as the prompt shown.
        if (code.length() <= 0) {
            ToastUtil.show(activity, codeEdit.getHint().toString());
            return;
        }
        // Posting comes before finish, so subscribers delivered on the posting thread get the code
        // while this screen still exists.
        EventBus.getDefault().post(AppCommonUtils.createMessage(requestCode, code));
        finish();
    }
}
