/*
 * Builds a bottom-anchored input dialog for posting a comment or reply and sends the trimmed text
 * through ApiRequests. Each constructor stores its target fields and then calls showDialog at
 * once. If no user is cached, showDialog opens the main page instead and leaves dialog null, so
 * show() does nothing. Otherwise the caller must call show(), which opens the dialog and raises
 * the keyboard after a delay. Tapping the button submits the text and dismisses the dialog, and a
 * server success then calls the subclass's onSubmitSuccess.
 */
package com.soltatro.library.ui.evaluate.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.service2.ApiRequests;
import com.soltatro.library.ui.news.util.EventTracker;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.LoadingDialogs;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;

/**
 * 评论/回复输入对话框
 */
@SuppressLint("HandlerLeak")
public abstract class CommentDialog {
    private RKDialog dialog;
    private EditText inputEdit;

    private String targetName;
    private String targetType;
    private String targetId;

    private String replyId;     //回复的对象ID
    /**
     * 0 selects the 正在回复 title and the addReplyLog branch; any other value selects the 评论给 title
     * and addDiscussLog. Only the first constructor sets it.
     */
    private int replyType;      //回复的类型

    /**
     * @param activity   Activity
     * @param targetName 被评论的对象名
     * @param replyId    回复的对象ID
     * @param replyType  类型（0：回复，其他：评论）
     */
    public CommentDialog(Activity activity, String targetName, String replyId, int replyType) {
        this.targetName = targetName;
        this.replyId = replyId;
        this.replyType = replyType;
        showDialog(activity);
    }

    /**
     * @param activity   Activity
     * @param targetName 被评论的对象名
     * @param targetId   评论的对象Id
     * @param targetType 类型编码
     */
    public CommentDialog(Activity activity, String targetName, String targetId, String targetType) {
        this.targetName = targetName;
        this.targetId = targetId;
        this.targetType = targetType;
        // replyType is not set here, so it keeps its default 0: the title reads 正在回复 and
        // submission goes through the addReplyLog branch.
        showDialog(activity);
    }

    @SuppressLint("SetTextI18n")
    private void showDialog(Activity activity) {
        // With no cached user this returns before any view is built, so dialog and inputEdit both
        // stay null.
        if (AppCacheStore.getInstance().getUserBean() == null) {
            BaseApplication.getInstance().openMainPage(activity);
            return;
        }
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_evaluate, null);
        TextView title = (TextView) dialogView.findViewById(R.id.title);             //标题（回复和评价）
        TextView sizeName = (TextView) dialogView.findViewById(R.id.sizeName);       //输入的字符数显示
        TextView titleName = (TextView) dialogView.findViewById(R.id.titleName);     //被评论的对象名
        inputEdit = (EditText) dialogView.findViewById(R.id.item_edit);
        TextView but = (TextView) dialogView.findViewById(R.id.but);

        // The dialog is built here but not shown; show() displays it. Every dismissal goes through
        // onDismiss to hide the keyboard.
        dialog = new RKDialog.Builder(activity)
                .addProfile(new RKDialogProfile(0xADA677).setStrokeWidth(0).setBackgroundColorRes(android.R.color.transparent).setRroundCorner(0))
                .setBottomDisplay(true)
                .setCustomView(dialogView)
                .setAllowPopAoftKey(true)
                .setOnDismissListener(dialogInterface -> onDismiss(activity, dialogInterface))
                .build();

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 500; for example, 12 characters gives "12/500".
                sizeName.setText(s.length() + "/500");
            }
        });
        // The watcher fires only on later edits, so the counter is set once here; an empty field
        // reads "0/500".
        sizeName.setText(inputEdit.length() + "/500");

        titleName.setText(targetName);

        if (replyType == 0) {
            title.setText("正在回复");
        } else {
            title.setText("评论给");
        }
        inputEdit.setHint("添加评论…");
        but.setOnClickListener(view -> onSubmitClick(activity, view));
    }

    private void onDismiss(Activity activity, DialogInterface dialogInterface) {
        // This Handler binds to the calling thread's Looper, so it must be created on a thread
        // that has one, such as the UI thread. The 100 ms delay lets the dismissal finish before
        // the keyboard is hidden.
        new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                EventTracker.hideSoftInput(activity);
            }
        }.sendEmptyMessageDelayed(1, 100);
    }

    private void onSubmitClick(Activity activity, View view) {
        if (!ClickUtil.isClickAllowed())
            return;
        // Empty or whitespace-only input is ignored, and the dialog stays open.
        if (inputEdit.getText().toString().trim().length() <= 0) {
            return;
        }
        //提交到服务器
        submitComment(activity);
        // The dialog is dismissed right after the request starts, without waiting for the result;
        // the callback reports back through the activity, not the dialog.
        dialog.dismiss();
    }

    /**
     * 提交到服务器
     */
    private void submitComment(Activity activity) {
        // Checks the cached user again at submit time. With none, no request is sent and the main
        // page opens, but onSubmitClick still dismisses the dialog.
        if (AppCacheStore.getInstance().getUserBean() == null) {
            BaseApplication.getInstance().openMainPage(activity);
            return;
        }
        LoadingDialogs.showLoading(activity, R.string.submit);

        // Both outcomes close the loading indicator opened above. Only success calls
        // onSubmitSuccess; an error just toasts the message it receives.
        BaseApiCallback callback = new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> bean) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, "发布成功");
                onSubmitSuccess();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, message);
            }
        };

        // replyType 0 sends targetId and targetType; any other value sends replyId and replyType.
        // Both branches send the same trimmed text.
        if (replyType == 0) {  //回复
            ApiRequests.addReplyLog(targetId, targetType, inputEdit.getText().toString().trim(), callback);
        } else {   //评论
            ApiRequests.addDiscussLog(replyId, replyType, inputEdit.getText().toString().trim(), callback);
        }
    }

    /**
     * Does nothing when showDialog returned early. Otherwise it waits 100 ms so the dialog is on
     * screen, then raises the keyboard and focuses the input.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
            new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    EventTracker.showSoftInput(inputEdit);
                    inputEdit.requestFocus();
                }
            }.sendEmptyMessageDelayed(1, 100);
        }
    }

    /**
     * Called only from the success callback, after the loading indicator has closed and the
     * success toast has been shown.
     */
    protected abstract void onSubmitSuccess();

}
