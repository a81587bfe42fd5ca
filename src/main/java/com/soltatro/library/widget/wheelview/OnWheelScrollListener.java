package com.soltatro.library.widget.wheelview;

/**
 * Told when a wheel starts moving and when it has come to rest on an item, whether the move came
 * from the user's finger or from an animated setCurrentItem.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    /**
     * The wheel has settled; getCurrentItem() holds the item now in the middle.
     */
    void onScrollingFinished(WheelView wheel);
}
