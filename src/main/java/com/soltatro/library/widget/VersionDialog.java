/*
 * Runs an app update prompt. show displays the version text and details with close and update
 * buttons. Update opens a progress dialog, and showing that dialog starts downloadApk, which saves
 * the APK to a Download folder, pushes progress onto the UI thread and, when complete, opens the
 * system installer and finishes all activities. If the version is forced, closing the prompt,
 * pressing the progress dialog's button or confirming a download error all finish every activity.
 * Every member is static, so state passes only through lambda parameters.
 */
package com.soltatro.library.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import io.reactivex.Observer;

import com.soltatro.library.R;
import com.soltatro.library.bean.VersionBean;
import com.soltatro.library.net.download.FileDownloader;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.FileUtil;
import com.soltatro.library.util.TextFormatter;
import com.ruking.frame.library.base.RKAppManager;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogButton;
import com.ruking.frame.library.widget.RKDialogProfile;
import com.ruking.frame.library.widget.RKDialogProgress;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;

/**
 * 更新版本号弹窗
 */
public class VersionDialog {
    /**
     * 显示版本更新弹窗
     *
     * @param activity   The activity to use.
     * @param versionBean 版本信息，为空或无下载地址时不显示
     */
    @SuppressLint("")
    public static void show(Activity activity, VersionBean versionBean) {
        // Nothing is shown for a null bean or an empty download URL.
        if (versionBean == null || TextUtils.isEmpty(versionBean.getUrl())){
            return;
        }
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_version, null);

        final View back = dialogView.findViewById(R.id.back);
        final TextView text = dialogView.findViewById(R.id.text);
        final TextView bj = dialogView.findViewById(R.id.message);
        final TextView but2 = dialogView.findViewById(R.id.but);

        // Built and shown in one chain. Both button handlers capture the returned dialog so they
        // can dismiss it.
        RKDialog dialog = new RKDialog.Builder(activity)
                .addProfile(new RKDialogProfile(11380343)
                        .setStrokeWidth(1)
                        .setStrokeColorRes(R.color.public_line)
                        .setRroundCorner(8))
                .setAllowPopAoftKey(true)
                .setCancelable(false)
                .setCustomView(dialogView)
                .show();

        back.setOnClickListener(v -> onCloseClick(dialog, versionBean, v));

        text.setText(""+versionBean.getVersion());
        bj.setText(versionBean.getDetail());
        but2.setOnClickListener(v -> onUpdateClick(dialog, activity, versionBean, v));
    }

    // 关闭按钮的单击处理逻辑
    private static void onCloseClick(RKDialog dialog, VersionBean versionBean, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        dialog.dismiss();
        // For a forced update, the app's activities are finished after the dialog is dismissed
        // instead of the user returning to them.
        if (versionBean.isIsForced()) {
            RKAppManager.getAppManager().finishAllActivity();
        }

    }

    private static void onUpdateClick(RKDialog dialog, Activity activity, VersionBean versionBean, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The prompt is dismissed before the progress dialog opens.
        dialog.dismiss();
        startDownload(activity, versionBean);
    }

    /**
     * 开始下载
     */
    private static void startDownload(Activity activity, VersionBean versionBean) {
        // The download starts from the progress view's show listener, so it begins only once this
        // dialog and its progress view exist. The download callbacks check isShowing, so
        // dismissing this dialog makes them stop updating and skip the installer.
        new RKDialog.Builder(activity)
                .addProfile(new RKDialogProfile(11380343)
                        .setStrokeWidth(1)
                        .setStrokeColorRes(R.color.public_line)
                        .setRroundCorner(8))
                .setTitle("")
                .setCancelable(false)
                .icon(R.mipmap.ic_launcher)
                .setDialogProgress(new RKDialogProgress(activity, RKDialogProgress.ProgressType.PROGRESS)
                        .setText("")
                        .setProgress(0)
                        .setProfile(new RKDialogProfile()
                                .setBackgroundColorRes(android.R.color.white)
                                .setTextColorRes(android.R.color.darker_gray)
                                .setItmeColor(Color.parseColor("")))
                        .setOnShowListener((dialog, progress) ->
                                downloadApk(activity, versionBean, dialog, progress)))
                .addButton(new RKDialogButton(activity)
                        .setText("")
                        .setProfile(new RKDialogProfile()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .setTextColorRes(android.R.color.white)
                                .setTextSize(AutoUtils.getPercentHeightSize(32)))
                        .setOnClickListener((dialog, button) -> onDialogButtonClick(versionBean, dialog, button)))
                .show();
    }

    /**
     * 下载APK文件
     */
    private static void downloadApk(final Activity activity,
                                    final VersionBean versionBean,
                                    final RKDialog dialog, final RKDialogProgress progress) {

        // The file name is the package name, then the version, then ".apk"; for package p and
        // version 2.1 it is "p2.1.apk". An earlier file with that name is deleted first. The
        // result of the delete is not checked.
        File file = FileUtil.getExternalFile("Download");
        String temp=activity.getPackageName() + versionBean.getVersion() + ".apk";
        final File apkFile = new File(file, temp);
        if (apkFile.exists()) apkFile.delete();
        // The downloader is created with the URL root extracted from the full URL, and download is
        // then given the full URL.
        String baseurl = TextFormatter.extractUrlRoot(versionBean.getUrl());

        new FileDownloader(baseurl, (read, count, done) ->
                onDownloadProgress(dialog, activity, progress, read, count, done))
                .download(versionBean.getUrl(), apkFile, new Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable s) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Acts only while the progress dialog is still open, so a download the
                        // user already dismissed shows no error message.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                            DialogHelper.showMessageWithListener(activity,
                                    activity.getString(R.string.prompt_message),
                                    "",
                                    activity.getString(R.string.confirm), v -> finishIfForced(versionBean, v));
                        }
                    }
                    // Used by the error message's confirm button; for a forced update it finishes
                    // every activity.
                    private void finishIfForced(VersionBean versionBean, View v) {
                        if (versionBean.isIsForced()) {
                            RKAppManager.getAppManager().finishAllActivity();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // If the user dismissed the progress dialog earlier, the installer is not
                        // launched.
                        if (dialog.isShowing()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // NEW_TASK is set so the installer runs in its own task, separate from
                            // the activities that are finished right after.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // 7.0及以上兼容
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Uri apkUri = FileProvider.getUriForFile(activity,
                                        activity.getPackageName()+".fileprovider", apkFile);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                            } else {
                                intent.setDataAndType(Uri.fromFile(apkFile),
                                        "application/vnd.android.package-archive");
                            }

                            activity.startActivity(intent);
                            dialog.dismiss();
                            // After the installer is launched, every activity is finished.
                            RKAppManager.getAppManager().finishAllActivity();
                        }
                    }
                });
    }

    // 下载进度回调
    private static void onDownloadProgress(final RKDialog dialog, final Activity activity,
                                           final RKDialogProgress progress,
                                           final long read, final long count, final boolean done) {
        // Progress stops reaching the view once the dialog is dismissed. The update is posted with
        // runOnUiThread so that the views change only on the UI thread.
        if (dialog.isShowing()) {
            activity.runOnUiThread(() -> updateProgress(progress, read, count));
        }
    }

    // 更新进度
    private static void updateProgress(RKDialogProgress progress, long read, long count) {
        // Converts to a percentage of 100. For example, read 512 of count 2048 gives 51200.0 /
        // 2048 = 25. With a count of 0, the division gives NaN when read is 0, which the cast
        // turns into 0, and Infinity otherwise, which the cast turns into Integer.MAX_VALUE.
        progress.setMax(100);
        double a = read * 100.0;
        double b = count;
        progress.setProgress((int) (a / b));
    }

    // 进度条按钮的单击处理逻辑
    private static void onDialogButtonClick(VersionBean versionBean, RKDialog dialog, RKDialogButton button) {
        // Dismissing this dialog makes the pending progress, error and completion callbacks skip
        // their work, because each one checks isShowing.
        dialog.dismiss();
        if (versionBean.isIsForced()) {
            RKAppManager.getAppManager().finishAllActivity();
        }
    }

}
