/*
 * Lays out image thumbnails in a grid from a url list. setImages fills urls, adds or removes child
 * ImageViews to match its size, loads each image and wires taps. onMeasure and onLayout size and
 * place the children using columnsFor and cellSize. A tap goes to the given listener or, without
 * one, opens ImagesActivity from the Activity found under the context.
 */
package com.soltatro.library.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;
import com.soltatro.library.R;
import com.soltatro.library.util.AppCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of square thumbnails, as in a photo feed: three per row, four images as two rows of two,
 * and a single image shown larger. Tapping a thumbnail opens the image viewer at that picture
 * unless a click listener is given.
 */
public class FriendsCircleImageLayout extends ViewGroup {
    /**
     * Limit used by both setImageUrls overloads.
     */
    private static final int MAX_IMAGES = 9;
    private static final int COLUMNS = 3;
    /**
     * Converted to pixels in init.
     */
    private static final int SPACING_DP = 4;

    /**
     * The urls now shown; after setImages the child count equals its size, and it is passed to the
     * image viewer.
     */
    private final List<String> urls = new ArrayList<>();
    private OnImageClickListener clickListener;
    private int spacing;

    public FriendsCircleImageLayout(Context context) {
        super(context);
        init();
    }

    public FriendsCircleImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FriendsCircleImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // At a density of 3 this gives 12px.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SPACING_DP,
                getResources().getDisplayMetrics());
    }

    /**
     * Shows the images of a comma-separated url list, at most nine. Null or empty shows none.
     */
    public void setImageUrls(String imageUrls) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(imageUrls)) {
            // Entries are trimmed and blank ones dropped: "a, ,b" gives [a, b].
            for (String url : imageUrls.split(",")) {
                if (!TextUtils.isEmpty(url.trim())) {
                    list.add(url.trim());
                }
            }
        }
        setImages(list, MAX_IMAGES, null);
    }

    /**
     * Shows the images of the list, at most nine. Null or empty shows none.
     */
    public void setImageUrls(List<String> imageUrls) {
        // A null list is passed on; setImages shows nothing for it.
        setImages(imageUrls, MAX_IMAGES, null);
    }

    /**
     * Shows the first maxCount images. A null listener makes a tap open the image viewer.
     */
    public void setImages(List<String> images, int maxCount, OnImageClickListener listener) {
        // Replaced on every call, so both setImageUrls overloads clear any earlier listener.
        this.clickListener = listener;
        urls.clear();
        if (images != null) {
            for (String url : images) {
                // The limit counts only kept urls; empty entries are skipped and don't use up a
                // slot.
                if (urls.size() >= maxCount) {
                    break;
                }
                if (!TextUtils.isEmpty(url)) {
                    urls.add(url);
                }
            }
        }
        // Image views are kept and reused, so a recycled row only adds or drops the difference.
        while (getChildCount() > urls.size()) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < urls.size()) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The size given here does not matter; onMeasure measures every child at exactly one
            // cell.
            addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        for (int i = 0; i < urls.size(); i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            final int index = i;
            // Each call rebinds the listener, so a reused view reports its current position.
            imageView.setOnClickListener(v -> onImageClick(v, index));
            ImageLoader.loadImage(getContext(), AppCommonUtils.buildResizedUrl(urls.get(i), imageView),
                    imageView, R.mipmap.wuxianshitupian);
        }
        // The number of rows can change even when the child count stays the same.
        requestLayout();
    }

    private void onImageClick(View view, int index) {
        if (clickListener != null) {
            clickListener.onImageClick(view, index);
            return;
        }
        Activity activity = findActivity(getContext());
        if (activity != null) {
            // Gets a copy, so a later setImages does not change the list the viewer was given.
            ImagesActivity.start(activity, new ArrayList<>(urls), view, index);
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity turns up; if none does, null is returned
        // and the tap does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int columnsFor(int count) {
        // One image uses one column, four use two (a 2x2 block), any other count uses three.
        if (count == 1) {
            return 1;
        }
        return count == 4 ? 2 : COLUMNS;
    }

    private int cellSize(int width) {
        // Always based on a three-column grid, even for four images. Width 300 with spacing 12
        // gives (300-24)/3 = 92, and a single image 92*2+12 = 196.
        int cell = (width - spacing * (COLUMNS - 1)) / COLUMNS;
        // A single picture takes the room of two cells.
        return urls.size() == 1 ? cell * 2 + spacing : cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = urls.size();
        int height = 0;
        // With no images or no width, only the padding gives height.
        if (count > 0 && width > 0) {
            int cell = cellSize(width);
            // Rounds up: five images in three columns make 2 rows, 2*92 + 12 = 196 high.
            int rows = (count + columnsFor(count) - 1) / columnsFor(count);
            height = rows * cell + (rows - 1) * spacing;
            int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
        }
        // The width is taken straight from the spec; the height is resolved against the spec's
        // mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = urls.size();
        if (count == 0) {
            return;
        }
        // Uses the same formula as onMeasure on the final width, so cells match the measured size.
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int cell = cellSize(width);
        int columns = columnsFor(count);
        for (int i = 0; i < getChildCount(); i++) {
            // Fills row by row: in three columns, index 4 is column 1, row 1, at an offset of
            // 104px on each axis for a 92px cell and 12px spacing.
            int left = getPaddingLeft() + (i % columns) * (cell + spacing);
            int top = getPaddingTop() + (i / columns) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    /**
     * Set through setImages to replace the image viewer; index is the position in the shown list.
     */
    public interface OnImageClickListener {
        void onImageClick(View view, int index);
    }
}
