package com.app.djartisan;

import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * The subscriber index given to the app's default EventBus. The build runs no annotation
 * processor, so no class is listed here: for each subscriber EventBus then finds its @Subscribe
 * methods by reflection, as it does for any class an index does not know.
 */
public class EventBusIndex implements SubscriberInfoIndex {

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return null;
    }
}
