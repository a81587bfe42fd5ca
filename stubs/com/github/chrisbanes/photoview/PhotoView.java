/*
 * Stand-in for com.github.chrisbanes:PhotoView (not served here): an ImageView that zooms with a
 * pinch or a double tap, pans when zoomed, and reports single taps on or beside the image.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Draws the image through a fitted base matrix followed by a zoom matrix, which pinches, double
 * taps and drags change; zoom is clamped to the range 1 to 4 and the image is kept on screen. A
 * new image, frame size or scale type resets the zoom. Unlike the library's PhotoView, this stub
 * has no fling, no public scale getters or setters, and none of the library's other listeners.
 */
public class PhotoView extends ImageView {

    private static final float MIN_SCALE = 1f;
    /**
     * Mid and max zoom are fixed here at 2.5 and 4 and cannot be changed, while the library
     * defaults to 1.75 and 3 and lets callers set them.
     */
    private static final float MID_SCALE = 2.5f;
    private static final float MAX_SCALE = 4f;

    /** How the whole image is fitted before any zoom; the view itself always draws by matrix. */
    private ScaleType fitType;
    private Matrix baseMatrix;
    private Matrix zoomMatrix;
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnPhotoTapListener photoTapListener;
    private OnOutsidePhotoTapListener outsidePhotoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseMatrix = new Matrix();
        zoomMatrix = new Matrix();
        if (fitType == null) {
            fitType = ScaleType.FIT_CENTER;
        }
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                boolean moved = keepInBounds();
                // At an edge the parent (for example a pager) may take over the gesture.
                if (!moved) {
                    allowParentIntercept(true);
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap here only toggles between mid and min zoom, while the library steps
                // from min to mid to max and then back to min.
                float target = getScale() < MID_SCALE - 0.01f ? MID_SCALE : MIN_SCALE;
                zoomBy(target / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (rect != null && rect.contains(e.getX(), e.getY())) {
                    if (photoTapListener != null) {
                        photoTapListener.onPhotoTap(PhotoView.this, (e.getX() - rect.left) / rect.width(),
                                (e.getY() - rect.top) / rect.height());
                    }
                } else if (outsidePhotoTapListener != null) {
                    outsidePhotoTapListener.onOutsidePhotoTap(PhotoView.this);
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        outsidePhotoTapListener = listener;
    }

    /** Sets how the unzoomed image is fitted: FIT_START, FIT_END, FIT_XY, otherwise centred. */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // Also called from the ImageView constructor, before this class's fields are set up.
        fitType = scaleType;
        if (baseMatrix != null) {
            resetZoom();
        }
    }

    @Override
    public ScaleType getScaleType() {
        return fitType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (baseMatrix != null) {
            resetZoom();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (baseMatrix != null) {
            resetZoom();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (baseMatrix != null) {
            resetZoom();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed && baseMatrix != null) {
            resetZoom();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // While zoomed, panning belongs to this view until it reaches an edge.
            allowParentIntercept(getScale() <= MIN_SCALE + 0.01f);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void allowParentIntercept(boolean allow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(!allow);
        }
    }

    private float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        zoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
        keepInBounds();
        applyMatrix();
    }

    /** Recomputes the fitted image position and drops any zoom. */
    private void resetZoom() {
        zoomMatrix.reset();
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        if (drawable != null && width > 0 && height > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + width, getPaddingTop() + height);
            Matrix.ScaleToFit fit;
            if (fitType == ScaleType.FIT_START) {
                fit = Matrix.ScaleToFit.START;
            } else if (fitType == ScaleType.FIT_END) {
                fit = Matrix.ScaleToFit.END;
            } else if (fitType == ScaleType.FIT_XY) {
                fit = Matrix.ScaleToFit.FILL;
            } else {
                // CENTER, CENTER_CROP, CENTER_INSIDE and MATRIX all fall back to centred fitting
                // in this stub, while the library fits the first three in their own ways and
                // rejects MATRIX.
                fit = Matrix.ScaleToFit.CENTER;
            }
            baseMatrix.setRectToRect(source, target, fit);
        }
        applyMatrix();
    }

    /**
     * Moves the zoomed image so it covers the view where it is large enough and is centred where
     * it is smaller. Returns whether it can still move horizontally (false at an edge).
     */
    private boolean keepInBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return false;
        }
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        boolean horizontalRoom = false;
        if (rect.width() <= viewWidth) {
            dx = getPaddingLeft() + (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > getPaddingLeft()) {
            dx = getPaddingLeft() - rect.left;
        } else if (rect.right < getPaddingLeft() + viewWidth) {
            dx = getPaddingLeft() + viewWidth - rect.right;
        } else {
            horizontalRoom = true;
        }
        if (rect.height() <= viewHeight) {
            dy = getPaddingTop() + (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > getPaddingTop()) {
            dy = getPaddingTop() - rect.top;
        } else if (rect.bottom < getPaddingTop() + viewHeight) {
            dy = getPaddingTop() + viewHeight - rect.bottom;
        }
        zoomMatrix.postTranslate(dx, dy);
        return horizontalRoom;
    }

    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }
}
