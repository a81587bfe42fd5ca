/*
 * Shows a bottom share sheet that sends a WeChat mini-program card, posts a bundled image to
 * WeChat Moments, or picks one buddy or team contact and sends them a message. The contact entries
 * appear only when mode is non-zero. Mode 1 sends the raw data string, and any other non-zero mode
 * first uploads a thumbnail and then sends a JSON share card. Thumbnails come from captureScreen,
 * which tries the page's NestedScrollView, then a content frame view, then a window snapshot.
 * buildThumbnail falls back to the launcher icon when no bitmap is given. Contact sends rely on a
 * listener registered on the app instance after the picker starts, which handles the picker's
 * result message once and then removes itself.
 */
package com.soltatro.library.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.ShareBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.ApiConfig;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.news.activity.ContactSelectActivity;
import com.soltatro.library.ui.thread.activity.UnreadMessageBase;
import com.soltatro.library.uikit.starter.ChatStarter;
import com.soltatro.library.uikit.sender.MessageSender;
import com.soltatro.library.util.BitmapUtil;
import com.soltatro.library.util.ClickUtil;
import com.google.gson.Gson;
import com.ruking.frame.library.utils.Logger;
import com.ruking.frame.library.utils.RKWindowUtil;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：小程序及图片分享封装
 */
public class AppShareHelper {
    /**
     * Uses mode 0, so the buddy and team entries stay hidden and only the WeChat, Moments and
     * cancel buttons act.
     */
    public static void showShareDialog(Activity activity, String title, String description, String miniProgramPath) {
        showShareDialogWithContacts(activity, title, description, miniProgramPath, 0, "");
    }

    public static void showShareDialogWithContacts(Activity activity, String title, String description, String miniProgramPath, int mode, String data) {
        // Rejects the request before inflating anything when the path or title is empty; an empty
        // description is allowed.
        if (TextUtils.isEmpty(miniProgramPath) || TextUtils.isEmpty(title)) {
            ToastUtil.show(activity, "分享的信息有误");
            return;
        }
        Logger.e("demo", "share=" + miniProgramPath);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_applet_share, null);
        // The dialog is shown before the listeners are bound, and each handler receives it so it
        // can dismiss the sheet after acting.
        RKDialog shareDialog = new RKDialog.Builder(activity)
                .addProfile(new RKDialogProfile(11380343)
                        .setStrokeWidth(0).setBackgroundColorRes(android.R.color.transparent).setRroundCorner(0))
                .setBottomDisplay(true)
                .setCustomView(contentView)
                .show();


        View friend = contentView.findViewById(R.id.friend);
        View friends = contentView.findViewById(R.id.friends);
        View weixinPyButton = contentView.findViewById(R.id.weixin_py_but);

        // Mode 0 hides the contact entries. Any other mode shows them and passes mode and data
        // through: mode 1 sends data as-is, and any other value builds an uploaded share card.
        if (mode == 0) {
            friend.setVisibility(View.GONE);
            friends.setVisibility(View.GONE);
        } else {
            friend.setVisibility(View.VISIBLE);
            friends.setVisibility(View.VISIBLE);
            friend.setOnClickListener((view) -> sendToBuddy(activity, mode, data, title, description, miniProgramPath, shareDialog, view));
            friends.setOnClickListener((view) -> sendToTeam(activity, mode, data, title, description, miniProgramPath, shareDialog, view));
        }

        weixinPyButton.setOnClickListener((view) -> shareToWeChatCircle(activity, shareDialog, view));
        contentView.findViewById(R.id.weChat).setOnClickListener((view) -> onMiniProgramClick(activity, title, description, miniProgramPath, shareDialog, view));
        contentView.findViewById(R.id.but).setOnClickListener((view) -> onCancelClick(shareDialog, view));
    }


    /**
     * Opens the main page instead of the picker when no user is cached. Otherwise it starts the
     * single-choice buddy picker with request code 1 and registers a listener for message 6524,
     * which carries the picked ids; only the first id is used.
     */
    private static void sendToBuddy(Activity activity, int mode, String data, String title, String description, String miniProgramPath, RKDialog shareDialog, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        if (AppCacheStore.getInstance().getUserBean() == null) {
            SoltatroApp.getInstance().openMainPage(activity);
        } else {
            ContactSelectActivity.ContactSelectOptions options = new ContactSelectActivity.ContactSelectOptions();
            options.title = "";
            options.type = ContactSelectActivity.ContactType.BUDDY;
            options.multiSelect = false;
            options.maxCount = 1;
            ChatStarter.startChat(activity, options, 1);
            // Runs before addListener, so the picker result is not delivered to listeners left
            // from an earlier share as well as to this one.
            SoltatroApp.getInstance().clearListeners();
            SoltatroApp.getInstance().addListener(new UnreadMessageBase.MessageListener() {
                @Override
                public void onMessage(@NonNull Message msg) {
                    if (msg.what == 6524 && msg.obj != null) {
                        try {
                            // The unchecked cast and get(0) throw on a wrong type or an empty
                            // list; the exception is caught below, and the listener is still
                            // removed.
                            ArrayList<String> ids = (ArrayList<String>) msg.obj;
                            if (mode == 1) {
                                MessageSender.sendPrivateMessage(activity, ids.get(0), data, 1);
                            } else {
                                uploadAndShare(activity, title, description, miniProgramPath, data, 1, ids.get(0));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Sits outside the try, so the first matching message removes the listener
                        // even when sending fails; messages with another code or a null obj leave
                        // it registered.
                        SoltatroApp.getInstance().removeListener(this);
                    }
                }
            });
        }
        // Runs in both branches, so the sheet also closes when the not-logged-in path opens the
        // main page.
        shareDialog.dismiss();
    }

    /**
     * Mirrors sendToBuddy, but picks a team with request code 2, sends through the team channel
     * and passes type 2 to uploadAndShare.
     */
    private static void sendToTeam(Activity activity, int mode, String data, String title, String description, String miniProgramPath, RKDialog shareDialog, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        if (AppCacheStore.getInstance().getUserBean() == null) {
            SoltatroApp.getInstance().openMainPage(activity);
        } else {
            ContactSelectActivity.ContactSelectOptions options = new ContactSelectActivity.ContactSelectOptions();
            options.title = "";
            options.type = ContactSelectActivity.ContactType.TEAM;
            options.multiSelect = false;
            options.maxCount = 1;
            ChatStarter.startChat(activity, options, 2);
            SoltatroApp.getInstance().clearListeners();
            SoltatroApp.getInstance().addListener(new UnreadMessageBase.MessageListener() {
                @Override
                public void onMessage(@NonNull Message msg) {
                    if (msg.what == 6524 && msg.obj != null) {
                        try {
                            ArrayList<String> ids = (ArrayList<String>) msg.obj;
                            if (mode == 1) {
                                MessageSender.sendTeamMessage(activity, ids.get(0), data, 1);
                            } else {
                                uploadAndShare(activity, title, description, miniProgramPath, data, 2, ids.get(0));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SoltatroApp.getInstance().removeListener(this);
                    }
                }
            });
        }
        shareDialog.dismiss();
    }

    private static void shareToWeChatCircle(Activity activity, RKDialog shareDialog, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Shares a bundled image rather than a page capture, so the title and path play no part in
        // the Moments option.
        ShareHelper.shareImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.xiao_cheng_xu_share), SHARE_MEDIA.WEIXIN_CIRCLE);
        shareDialog.dismiss();
    }

    private static void onMiniProgramClick(Activity activity, String title, String description, String miniProgramPath, RKDialog shareDialog, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Passing null makes shareMiniProgram capture the current screen for the thumbnail.
        shareMiniProgram(activity, title, description, miniProgramPath, null);
        shareDialog.dismiss();
    }

    private static void onCancelClick(RKDialog shareDialog, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        shareDialog.dismiss();
    }

    /**
     * Builds a thumbnail from a screen capture, uploads it, and sends a JSON ShareBean carrying
     * the first returned URL to the picked contact. If capture or encoding throws, the launcher
     * icon is used instead. Type 1 sends privately and any other type sends to a team; the title
     * fills both leading ShareBean fields, and description is unused.
     */
    private static void uploadAndShare(Activity activity, String title, String description, String miniProgramPath, String data1, int type, String to) {
        Bitmap bitmap;
        byte[] thumbBmp;
        try {
            bitmap = captureScreen(activity);
            thumbBmp = buildThumbnail(activity, bitmap);
        } catch (Exception e) {
            thumbBmp = buildThumbnail(activity, null);
        }
        UserApi.uploadImage(thumbBmp, new BaseApiCallback<List<UpdataFileBean>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> requestBean) {
               // An empty upload result is sent through onError, so it ends in a toast instead of
               // get(0) throwing.
               if(requestBean.getResultObj().size()<=0){
                   onError("", 1001);
                   return;
               }
                ShareBean shareBean = new ShareBean(title, title, requestBean.getResultObj().get(0).getUrl(), data1, miniProgramPath);
                if (type == 1) {
                    MessageSender.sendPrivateMessage(activity, to, new Gson().toJson(shareBean), 2);
                } else {
                    MessageSender.sendTeamMessage(activity, to, new Gson().toJson(shareBean), 2);
                }
            }

            @Override
            public void onError(@NonNull String error, int code) {
                ToastUtil.show(activity, error);
            }
        });
    }

    /**
     * Public entry point that also serves callers supplying their own bitmap; a null bitmap means
     * the current screen is captured.
     */
    public static void shareMiniProgram(Activity activity, String title, String description, String miniProgramPath, Bitmap bitmap) {
        if (TextUtils.isEmpty(miniProgramPath) || TextUtils.isEmpty(title)) {
            ToastUtil.show(activity, "分享的信息有误");
            return;
        }
        // The app id passed to the WeChat API comes from getAppName on the app instance.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, SoltatroApp.getInstance().getAppName());
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "";//低版本微信使用
        miniProgramObj.miniprogramType = ApiConfig.getEnvType();//正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "";     // 小程序原始id
        miniProgramObj.path = miniProgramPath;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = description;               // 小程序消息desc
        byte[] thumbBmp;
        // Any exception from capture or thumbnail building falls back to the launcher icon
        // thumbnail, so the request is still sent.
        try {
            if (bitmap == null) {
                bitmap = captureScreen(activity);
            }
            thumbBmp = buildThumbnail(activity, bitmap);
        } catch (Exception e) {
            thumbBmp = buildThumbnail(activity, null);
        }
        msg.thumbData = thumbBmp;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time keeps transaction ids distinct between successive requests.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends the card to a chat conversation rather than to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    /**
     * Tries three sources in order, each only when the previous one yielded null: the
     * NestedScrollView with id scrollView, the content frame view, then a snapshot of the window
     * without the status bar. A missing view makes the cast or the drawing throw; the exception is
     * logged and treated as null.
     */
    private static Bitmap captureScreen(Activity activity) {
        Bitmap screenBitmap = null;
        try {
            screenBitmap = AppShareHelper.captureScrollView((NestedScrollView) activity.findViewById(R.id.scrollView));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (screenBitmap == null) {
            try {
                View bodyPlace = activity.findViewById(R.id.frame_layout_content_place);
                screenBitmap = captureView(bodyPlace);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (screenBitmap == null) {
            screenBitmap = RKWindowUtil.snapShotWithoutStatusBar(activity);
        }
        return screenBitmap;
    }

    /**
     * 截取view的屏幕
     **/

    private static Bitmap captureView(View view) {
        // Uses the view's current size. A view that has not been laid out has zero size,
        // createBitmap then throws, and captureScreen catches it.
        int width = view.getWidth();
        int height = view.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill gives transparent areas of the view an opaque background in the image.
        canvas.drawColor(Color.WHITE);
        // Lays the view out again at the origin with its own size, so drawing starts at the
        // canvas's top-left corner.
        view.layout(0, 0, width, height);
        view.draw(canvas);

        return bitmap;
    }

    /**
     * 截取scrollview的屏幕
     **/
    public static Bitmap captureScrollView(NestedScrollView scrollView) {
        // Summing every child's height includes content scrolled out of view; for example,
        // children of 800 and 1200 px give a bitmap 2000 px tall.
        int h = 0;
        Bitmap bitmap = null;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(
                    Color.parseColor(""));

        }
        // RGB_565 uses half the memory per pixel of ARGB_8888, which matters for a tall
        // full-content bitmap, but it drops alpha.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * A null input falls back to the launcher icon; the bitmap is then handed to
     * BitmapUtil.squareJpegBytes for the byte array.
     */
    public static byte[] buildThumbnail(Activity activity, Bitmap originalBitmap) {
        if (originalBitmap == null) {
            originalBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
        }
        return BitmapUtil.squareJpegBytes(originalBitmap, true);
    }
}
