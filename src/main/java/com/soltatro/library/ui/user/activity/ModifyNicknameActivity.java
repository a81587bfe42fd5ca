/*
 * Lets the signed-in user edit the nickname held in the cached UserBean. onCreate closes the
 * screen when no user is cached; otherwise it prefills the field. The menu text button sends the
 * trimmed name through UserApi.updateUserInfo. On success the cached user is updated and saved
 * back to AppCacheStore, an EventBus message built from code 660035 is posted, and the screen goes
 * back. The cache is checked again before the request and in both callbacks, and any of these
 * paths finishes the screen if no user is cached at that point.
 */
package com.soltatro.library.ui.user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.ruking.frame.library.view.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ModifyNicknameActivity extends BaseThreadActivity {
    private ImageView backView;
    private TextView titleView;
    private TextView menuView;
    private ClearWriteEditText nameEdit;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifynickname);
        // Must run before the lines below, because it binds the view fields they use.
        initViews();
        backView.setImageResource(R.mipmap.artisan_03);
        titleView.setText("设置昵称");
        menuView.setText("完成");
        titleView.setVisibility(View.VISIBLE);
        menuView.setVisibility(View.VISIBLE);
        UserBean userBean = AppCacheStore.getInstance().getUserBean();
        // finish() does not stop the rest of onCreate, so the else branch is what keeps getMember
        // from being called with no cached user.
        if(userBean == null) {
            finish();
        } else {
            String name = userBean.getMember().getNickName();
            // A null or empty nickname is replaced by the fixed placeholder text, and the cursor
            // is moved to the end of whichever text is shown.
            nameEdit.setText(TextUtils.isEmpty(name) ? "业主" : name);
            nameEdit.setSelection(nameEdit.length());
            nameEdit.setClearIconVisible(false);
        }
    }

    private void initViews() {
        backView = findViewById(R.id.back);
        titleView = findViewById(R.id.title);
        menuView = findViewById(R.id.menuText);
        nameEdit = findViewById(R.id.name);

        menuView.setOnClickListener(this::onSaveClick);
        backView.setOnClickListener(this::onBackClick);
    }

    /**
     * A name of only spaces trims to empty and gets the hint as a toast. Otherwise a fresh
     * UserBean.User carrying only the nickname is sent to updateUserInfo.
     */
    private void onSaveClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        if (AppCacheStore.getInstance().getUserBean() == null) {
            finish();
            return;
        }
        if (nameEdit.getText().toString().trim().length() <= 0) {
            ToastUtil.show(activity, nameEdit.getHint().toString());
        } else {
            LoadingDialogs.showLoading(activity, R.string.submit);
            UserBean.User user = new UserBean.User();
            user.setNickName(nameEdit.getText().toString().trim());
            UserApi.updateUserInfo(user, new BaseApiCallback<Object>() {
                @Override
                public void onSuccess(@NonNull RequestBean<Object> requestBean) {
                    LoadingDialogs.dismissLoading();
                    UserBean userBean = AppCacheStore.getInstance().getUserBean();
                    if (userBean == null) {
                        finish();
                        return;
                    }
                    // The field is read again here rather than reusing the value that was sent, so
                    // the cache stores the field's text as it is when the reply arrives.
                    userBean.getMember().setNickName(nameEdit.getText().toString().trim());
                    AppCacheStore.getInstance().setUserBean(userBean);
                    // Posted after the cache is saved, so a receiver that reads AppCacheStore
                    // already sees the new nickname.
                    EventBus.getDefault().post(AppCommonUtils.createMessage(660035));
                    ToastUtil.show(activity, requestBean.getResultMsg());
                    onBackPressed();
                }

                @Override
                public void onError(@NonNull String resultMsg, int errCode) {
                    LoadingDialogs.dismissLoading();
                    ToastUtil.show(activity, resultMsg);
                    // The server message is shown first, and the screen closes only if the cached
                    // user has disappeared in the meantime; otherwise the user can retry.
                    if (AppCacheStore.getInstance().getUserBean() == null) {
                        finish();
                    }
                }
            });
        }
    }

    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        onBackPressed();
    }
}
