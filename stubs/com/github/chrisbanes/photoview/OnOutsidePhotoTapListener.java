/*
 * Stand-in for com.github.chrisbanes:PhotoView (not served here): a single tap beside the image.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

    void onOutsidePhotoTap(ImageView imageView);
}
