/*
 * Shares web pages and images through the UMeng share SDK. The two shareWeb entry points reject
 * empty fields with a toast, build the thumbnail from the launcher icon or an image URL, and open
 * a dialog with five platform buttons and a close button. Each button, after passing the ClickUtil
 * check, builds a UMWeb page in shareWebPage, launches a ShareAction for its platform, and then
 * dismisses the dialog. shareImage skips the dialog and shares a bitmap directly; both paths
 * report the outcome through createShareListener's toasts.
 */
package com.soltatro.library.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.soltatro.library.R;
import com.soltatro.library.util.ClickUtil;
import com.ruking.frame.library.utils.Logger;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareHelper {

    /**
     * 分享网页类 图片使用默认图标
     *
     * @param activity    上下文activity
     * @param linkUrl     链接地址
     * @param title       分享的标题
     * @param description 分享的描述
     */
    public static void shareWebDefaultIcon(Activity activity, String linkUrl,
                                           String title, String description) {
        // Any empty field stops here with a toast and no dialog is shown; the thumbnail comes from
        // the launcher icon, so no image URL is needed.
        if (TextUtils.isEmpty(linkUrl) || TextUtils.isEmpty(title) || TextUtils.isEmpty(description)) {
            ToastUtil.show(activity, "分享的信息有误");
            return;
        }
        UMImage image = new UMImage(activity, R.mipmap.ic_launcher);
        showShareDialog(activity, linkUrl, title, description, image);

    }

    /**
     * 分享网页(链接地址、标题、描述、图片地址 不能为空)
     *
     * @param activity 上下文activity
     * @param linkUrl  web链接
     * @param title    title
     * @param desc     desc
     * @param imgUrl   imgUrl
     */
    public static void shareWebWithImageUrl(Activity activity, String linkUrl,
                                            String title,
                                            String desc, String imgUrl) {
        // Unlike shareWebDefaultIcon, an empty image URL also rejects the share.
        if (TextUtils.isEmpty(linkUrl) || TextUtils.isEmpty(title)
                || TextUtils.isEmpty(desc)
                || TextUtils.isEmpty(imgUrl)) {
            ToastUtil.show(activity, "分享的信息有误");
            return;
        }
        UMImage image = new UMImage(activity, imgUrl);
        showShareDialog(activity, linkUrl, title, desc, image);

    }

    /**
     * Public, so callers with a ready UMImage can open the dialog directly and bypass the
     * empty-field checks of the two shareWeb methods.
     */
    public static void showShareDialog(Activity activity, String linkUrl,
                                       String title, String desc, @NonNull UMImage image) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        // The dialog is shown before the listeners are attached; clicks can only arrive after this
        // method returns on the UI thread, and every lambda captures this dialog to dismiss it.
        RKDialog rkDialog = new RKDialog.Builder(activity).
                addProfile(
                        new RKDialogProfile(11380343)
                                .setStrokeWidth(1)
                                .setBackgroundColor(Color.parseColor("#ffffff"))
                                .setStrokeColorRes(R.color.public_line)
                                .setRroundCorner(8)
                ).setAllowPopAoftKey(true).setCancelable(true).setCustomView(view).show();
        // img01 to img05 map in order to WeChat chat, WeChat Moments, WeChat favourites, QQ and
        // Qzone; but closes without sharing.
        view.findViewById(R.id.img01).setOnClickListener(v -> {
            shareToWeixin(activity, linkUrl, title, desc, image,rkDialog,v);
        });
        view.findViewById(R.id.img02).setOnClickListener(v -> {
            shareToWeixinCircle(activity, linkUrl, title, desc, image,rkDialog,v);
        });
        view.findViewById(R.id.img03).setOnClickListener(v -> {
            shareToWeixinFavorite(activity, linkUrl, title, desc, image,rkDialog,v);
        });
        view.findViewById(R.id.img04).setOnClickListener(v -> {
            shareToQq(activity, linkUrl, title, desc, image,rkDialog,v);
        });
        view.findViewById(R.id.img05).setOnClickListener(v -> {
            shareToQzone(activity, linkUrl, title, desc, image,rkDialog,v);
        });
        view.findViewById(R.id.but).setOnClickListener(v -> {
            closeDialog(rkDialog,v);
        });
    }

    /**
     * Each share button handler differs only in the SHARE_MEDIA value it passes to shareWebPage.
     */
    private static void shareToWeixin(Activity activity, String linkUrl, String title, String desc, @NonNull UMImage image, RKDialog rkDialog, View v) {
        // A rejected click returns without sharing and leaves the dialog open; an allowed one
        // starts the share and then dismisses the dialog, while the share result arrives later
        // through the listener.
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        shareWebPage(activity, linkUrl, title, desc, image, SHARE_MEDIA.WEIXIN);
        rkDialog.dismiss();
    }

    private static void shareToWeixinCircle(Activity activity, String linkUrl, String title, String desc, @NonNull UMImage image, RKDialog rkDialog, View v){
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        shareWebPage(activity, linkUrl, title, desc, image, SHARE_MEDIA.WEIXIN_CIRCLE);
        rkDialog.dismiss();
    }

    private static void shareToWeixinFavorite(Activity activity, String linkUrl, String title, String desc, @NonNull UMImage image, RKDialog rkDialog, View v){
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        shareWebPage(activity, linkUrl, title, desc, image, SHARE_MEDIA.WEIXIN_FAVORITE);
        rkDialog.dismiss();
    }

    private static void shareToQq(Activity activity, String linkUrl, String title, String desc, @NonNull UMImage image, RKDialog rkDialog, View v){
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        shareWebPage(activity, linkUrl, title, desc, image, SHARE_MEDIA.QQ);
        rkDialog.dismiss();
    }

    private static void shareToQzone(Activity activity, String linkUrl, String title, String desc, @NonNull UMImage image, RKDialog rkDialog, View v){
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        shareWebPage(activity, linkUrl, title, desc, image, SHARE_MEDIA.QZONE);
        rkDialog.dismiss();
    }

    private static void closeDialog(RKDialog rkDialog, View v){
        // Close goes through the same ClickUtil check as the share buttons.
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        rkDialog.dismiss();
    }

    /**
     * A new listener is created per share and holds the activity only to show toasts; every
     * callback logs at error level whatever the outcome.
     */
    private static UMShareListener createShareListener(Activity activity) {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Logger.e("CustomShareListener", "onStart:" + share_media.toString());
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Logger.e("CustomShareListener", "onResult:" + share_media.toString());
                // Success is only toasted for platforms outside this list; WeChat chat, Moments
                // and favourites are in it, so a WeChat share never shows the success toast, while
                // QQ and Qzone do.
                if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.WEIXIN_CIRCLE
                        && share_media != SHARE_MEDIA.WEIXIN
                        && share_media != SHARE_MEDIA.WEIXIN_FAVORITE
                        && share_media != SHARE_MEDIA.SMS
                        && share_media != SHARE_MEDIA.EMAIL
                        && share_media != SHARE_MEDIA.FLICKR
                        && share_media != SHARE_MEDIA.FOURSQUARE
                        && share_media != SHARE_MEDIA.TUMBLR
                        && share_media != SHARE_MEDIA.POCKET
                        && share_media != SHARE_MEDIA.PINTEREST
                        && share_media != SHARE_MEDIA.INSTAGRAM
                        && share_media != SHARE_MEDIA.GOOGLEPLUS
                        && share_media != SHARE_MEDIA.YNOTE
                        && share_media != SHARE_MEDIA.EVERNOTE) {
                    ToastUtil.show(activity, "分享成功啦");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Logger.e("CustomShareListener", "onError:" + share_media.toString());
                // The error list omits the three WeChat targets, so a WeChat failure does show a
                // toast even though a WeChat success does not.
                if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS
                        && share_media != SHARE_MEDIA.EMAIL
                        && share_media != SHARE_MEDIA.FLICKR
                        && share_media != SHARE_MEDIA.FOURSQUARE
                        && share_media != SHARE_MEDIA.TUMBLR
                        && share_media != SHARE_MEDIA.POCKET
                        && share_media != SHARE_MEDIA.PINTEREST
                        && share_media != SHARE_MEDIA.INSTAGRAM
                        && share_media != SHARE_MEDIA.GOOGLEPLUS
                        && share_media != SHARE_MEDIA.YNOTE
                        && share_media != SHARE_MEDIA.EVERNOTE) {
                    ToastUtil.show(activity, "分享失败啦");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                // Cancel shows a toast for every platform.
                Logger.e("CustomShareListener", "onCancel:" + share_media.toString());
                ToastUtil.show(activity, "分享取消了");
            }
        };
    }

    private static void shareWebPage(Activity activity, String linkUrl, String title, String desc, @NonNull UMImage image, SHARE_MEDIA shareMedia) {
        try {
            // Any exception while building the page or launching the share ends in the generic
            // error toast instead of propagating to the caller.
            UMWeb umWeb = new UMWeb(linkUrl);
            umWeb.setTitle(title);
            umWeb.setDescription(desc);
            umWeb.setThumb(image);

            // The listener is set before share(), so the start, result, error and cancel callbacks
            // for this share go to it.
            new ShareAction(activity)
                    .withMedia(umWeb)
                    .setPlatform(shareMedia)
                    .setCallback(createShareListener(activity))
                    .share();
        } catch (Exception e) {
            ToastUtil.show(activity, "分享的信息有误");
        }
    }


    /**
     * 分享图片
     */
    public static void shareImage(Activity activity, Bitmap bmp, SHARE_MEDIA platform) {
        try {
            // The same bitmap is wrapped twice, once as the image and once as its thumbnail.
            UMImage image = new UMImage(activity, bmp);
            image.setThumb(new UMImage(activity, bmp));

            // There is no emptiness check here; a failure while building or sharing falls to the
            // catch and shows the same error toast as shareWebPage.
            new ShareAction(activity).setPlatform(platform)//传入平台
                    .withMedia(image)
                    .setCallback(createShareListener(activity))//回调监听器
                    .share();
        } catch (Exception e) {
            ToastUtil.show(activity, "分享的信息有误");
        }


    }
}
