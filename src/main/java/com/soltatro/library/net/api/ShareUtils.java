/*
 * Builds mini-program page paths and share texts for houses, goods, shops, workers, activities and
 * posters, then hands them to AppShareHelper to show a share dialog. Each path targets
 * /pages/index/index with a query. All except the poster share append a pageShareData parameter
 * from buildPageShareParam, which ties the share to the current user's invitation code and a page
 * keyword. The same string is passed for both of the first two text arguments.
 */
package com.soltatro.library.net.api;

import android.app.Activity;
import android.graphics.Bitmap;

import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.share.AppShareHelper;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.TextFormatter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ShareUtils {

    public static void shareHouse(Activity activity, String shareHouseId, String name) {
        // Example: house id 42 and invitation code AB12 give
        // /pages/index/index?item=42&pageShareData=AB12-scene.
        String path = "/pages/index/index?item=" + shareHouseId + buildPageShareParam("scene");
        String content = name + "的这套房子装修不错哦~";
        AppShareHelper.showShareDialogWithContacts(activity, content, content, path, 2, null);
    }

    /**
     * surplusGroupPart is the number of people still missing from the group, and it appears in the
     * text after "还差". AppCommonUtils.formatPrice formats the price.
     */
    public static void shareGroupBuy(Activity activity, String activityGroupId, String goodsSn, String name, double price, String shareSource, int surplusGroupPart) {
        String path = "/pages/index/index?activityGroupId=" + activityGroupId + "&goodsSn=" + goodsSn + buildPageShareParam(shareSource);
        String content = "还差" + surplusGroupPart + "人，我用" + AppCommonUtils.formatPrice(price) +
                "元拼了" + name;
        AppShareHelper.showShareDialogWithContacts(activity, content, content, path, 2, null);
    }

    public static void shareHouseSpend(Activity activity, String shareHouseId, String name) {
        String path = "/pages/index/index?item=" + shareHouseId + buildPageShareParam("house_spend");
        String content = name + "家的装修花费清单，这也太透明了吧！";
        AppShareHelper.showShareDialogWithContacts(activity, content, content, path, 2, null);
    }

    public static void shareDesignPlan(Activity activity, String investigateId, String name) {
        String path = "/pages/index/index?item=" + investigateId + buildPageShareParam("design_details");
        String content = name + "家的装修设计方案，看看有没有借鉴的地方";
        AppShareHelper.showShareDialogWithContacts(activity, content, content, path, 2, null);
    }

    public static void shareGoods(Activity activity, String goodSn, String name, double price, String shareType) {
        Map<String, String> pathMap = new HashMap<>();
        pathMap.put("goodsSn", goodSn);
        // The item value here is a JSON object such as {"goodsSn":"G1"}, inserted into the query
        // as is. Unlike the other shares, this one passes 1 and the caller's shareType to
        // AppShareHelper.
        String path = "/pages/index/index?item=" + new Gson().toJson(pathMap) + buildPageShareParam("goods_details");
        String content = "发现装修好货" + name + "，才卖" + TextFormatter.formatPrice(price) + "！";
        AppShareHelper.showShareDialogWithContacts(activity, content, content, path, 1, shareType);
    }

    public static void shareShop(Activity activity, String shareId, String shopName) {
        String path = "/pages/index/index?item=" + shareId + buildPageShareParam("shop_index");
        String content = "我发现一家好店" + shopName + "，推荐给你";
        AppShareHelper.showShareDialogWithContacts(activity, content, content, path, 2, null);
    }

    public static void shareWorker(Activity activity, String memberId, String houseId) {
        String database = "这个师傅的施工真不错，推荐给你！";
        HashMap<String, String> map = new HashMap<>();
        map.put("workerId", memberId);
        map.put("houseId", houseId);
        String data = new Gson().toJson(map);
        // Worker shares carry both ids in one JSON object, e.g. {"workerId":"7","houseId":"9"};
        // the key order depends on the HashMap.
        AppShareHelper.showShareDialogWithContacts(activity, database, database, "/pages/index/index?item=" + data + buildPageShareParam("worker_index"), 2, null);
    }

    /**
     * Uses showShareDialog, without contacts, and an id query instead of item. shareActivityInvite
     * below builds the identical path and text.
     */
    public static void shareActivity(Activity activity, String memberRedPacketsId) {
        String database = "我正在优居装修上抢购装修材料，太划算了！";
        String data = memberRedPacketsId;
        AppShareHelper.showShareDialog(activity, database, database, "/pages/index/index?id=" + data + buildPageShareParam("activity_details"));
    }

    public static void shareActivityInvite(Activity activity, String memberRedPacketsId) {
        String database = "我正在优居装修上抢购装修材料，太划算了！";
        String data = memberRedPacketsId;
        AppShareHelper.showShareDialog(activity, database, database, "/pages/index/index?id=" + data + buildPageShareParam("activity_details"));
    }

    /**
     * 装修花费参考
     */
    public static void shareSpendGuide(Activity activity) {
        String database = "装修不知道要花多少钱？看看邻居们花多少钱吧！";
        // The item value is the constant 1, not an id.
        AppShareHelper.showShareDialogWithContacts(activity, database, database, "/pages/index/index?item=1" +  buildPageShareParam("reference_spend"), 2, null);
    }


    /**
     * 海报分享
     */
    public static void shareWithPoster(Activity activity, String content, String title, Bitmap bitmap) {
        // Without a logged-in member the query is empty. Otherwise it is scene=<invitation
        // code>-<content>, the same code-dash-keyword shape that buildPageShareParam builds, but
        // under the scene key. The bitmap is passed straight through to
        // AppShareHelper.shareMiniProgram.
        UserBean bean = AppCacheStore.getInstance().getUserBean();
        AppShareHelper.shareMiniProgram(activity, title, title,"/pages/index/index?" + (bean == null || bean.getMember() == null ? "" :
                "scene=" + bean.getMember().getInvitationCode() + "-" + content), bitmap);
    }

    /**
     * 构建的当前个人邀请码和页面关键字
     */
    private static String buildPageShareParam(String shareId) {
        // With a member, code AB12 and shareId shop_index give "&pageShareData=AB12-shop_index".
        // With no user or no member, a single space replaces the code, giving "&pageShareData=
        // -shop_index", so the value keeps the code-dash-keyword shape.
        UserBean bean = AppCacheStore.getInstance().getUserBean();
        if (bean != null && bean.getMember() != null) {
            return "&pageShareData=" + bean.getMember().getInvitationCode() + "-" + shareId;
        }
        return "&pageShareData= -" + shareId;
    }
}
