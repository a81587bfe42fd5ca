package com.soltatro.library.app;

import android.app.Activity;

import com.soltatro.library.bean.AdvertsBean;
import com.soltatro.library.ui.thread.activity.UnreadMessageBase;

import org.greenrobot.eventbus.EventBus;

/**
 * Application base of the app: SoltatroApp plus the typed singleton and the few members that
 * only this level holds.
 */
public abstract class BaseApplication extends SoltatroApp {

    /**
     * An advert tapped on the start screen, kept until the home screen is shown.
     */
    private AdvertsBean savedAdvert;

    /**
     * Hands app-wide EventBus messages to the listeners added with addListener. Registered on the
     * first screen, after the subclass has installed its default EventBus.
     */
    private UnreadMessageBase messageDispatcher;

    public static BaseApplication getInstance() {
        return (BaseApplication) instance;
    }

    /**
     * 1 owner app, 2 craftsman app, 3 sales app: the same split as getChannelType, which tells the
     * app by its package name.
     */
    public int getAppType() {
        return getChannelType();
    }

    /**
     * Keeps an advert tapped during start-up; it is handled once the home screen
     * (getLoginActivityClass, the screen opened after login) comes to the front.
     */
    public void saveAdvert(AdvertsBean advertsBean) {
        savedAdvert = advertsBean;
    }

    @Override
    public void setCurrentActivity(Activity currentActivity) {
        super.setCurrentActivity(currentActivity);
        if (messageDispatcher == null) {
            messageDispatcher = new UnreadMessageBase();
            EventBus.getDefault().register(messageDispatcher);
        }
        if (savedAdvert != null && currentActivity != null && getLoginActivityClass() != null
                && getLoginActivityClass().isInstance(currentActivity)) {
            AdvertsBean advert = savedAdvert;
            savedAdvert = null;
            handleAdvert(advert);
        }
    }
}
