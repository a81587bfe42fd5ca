/*
 * Stand-in for com.github.chrisbanes:PhotoView (not served here): a single tap on the image.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    /** x and y are the tap's place within the shown image, each from 0 to 1. */
    void onPhotoTap(ImageView view, float x, float y);
}
