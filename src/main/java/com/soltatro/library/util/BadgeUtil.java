/*
 * Keeps unread badges in sync: badge views inside the app, registered one per context, and the
 * badge on the launcher icon. Counts come from AppCacheStore and are zero while no user is stored.
 * updateBadgeView registers and repaints one view, refreshAllBadges repaints every registered
 * view, and removeBadgeView must be called to drop a context's entry.
 */
package com.soltatro.library.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.jpush.BadgeIntentService;
import com.ruking.frame.library.view.animation.RKAnimationButton;

import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

@SuppressLint("UseSparseArrays")
public class BadgeUtil {


    /**
     * Keyed by the hash code of the view's context, so at most one view per context is held.
     */
    private static HashMap<Integer,View> badgeViews;


    @SuppressLint("SetTextI18n")
    public static void updateBadgeView(View view) {
        if(view==null)
            return;
        if(badgeViews==null)
            badgeViews=new HashMap<>();
        // Only the first view seen for a context is stored; later views from the same context are
        // updated here but are not kept for refreshAllBadges.
        if(!badgeViews.containsKey(view.getContext().hashCode())){
            badgeViews.put(view.getContext().hashCode(),view);
        }
        int unreadCount = getUnreadCount();
        if (unreadCount > 0) {
            view.setVisibility(View.VISIBLE);
            if(view instanceof RKAnimationButton) {
                // Counts up to 99 show as digits, and 100 or more shows "99+"; views other than
                // RKAnimationButton only change visibility.
                if (unreadCount < 100) {
                    ((RKAnimationButton) view).setText(String.valueOf(unreadCount));
                }else{
                    ((RKAnimationButton) view).setText("99+");
                }
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }


    public static void refreshAllBadges(){
        if(badgeViews==null)
            badgeViews=new HashMap<>();
        // Each view passed here is already a key in the map, so updateBadgeView does not modify
        // the map during this loop.
        for (Map.Entry<Integer,View> entry : badgeViews.entrySet()) {
            updateBadgeView(entry.getValue());
        }
    }

    public static void removeBadgeView(Context context){
        if(badgeViews==null)
            badgeViews=new HashMap<>();
        badgeViews.remove(context.hashCode());

    }


    public static int getUnreadCount() {
        int unreadCount = 0;
        if (AppCacheStore.getInstance().getUserBean() != null) {
            unreadCount=AppCacheStore.getInstance().getUnreadCount() + AppCacheStore.getInstance().getMessageCount() + AppCacheStore.getInstance().getReasonCount();
        }
        return unreadCount;
    }


    public static void updateBadge(Context context) {
        int count = 0;
        if (AppCacheStore.getInstance().getUserBean() != null) {
            // The launcher badge adds the task count to the in-app unread total; a sum of zero or
            // less clears the badge.
            count = AppCacheStore.getInstance().getTaskCount() + getUnreadCount();
        }
        if (count <= 0) {
            count = 0;
        }
        if (count <= 0) {
            clearBadge(context);
        } else {
            setBadgeCount(context, count);
        }
    }

    private static void setBadgeCount(Context context, int count) {
        // On Xiaomi devices the count goes to BadgeIntentService in the extra "badgeCount", and a
        // failure to start the service is only logged.
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            try {
                context.startService(new Intent(context, BadgeIntentService.class).putExtra("badgeCount", count));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ShortcutBadger.applyCount(context, count);
        }
    }

    private static void clearBadge(Context context) {
        ShortcutBadger.removeCount(context);
    }
}
