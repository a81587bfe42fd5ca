/*
 * Stand-in for com.bigkoo:convenientbanner (not served here): a ViewPager banner whose pages come
 * from holders made by a HolderCreator, with a row of page dots, turning pages by itself at a set
 * interval, and reporting taps on a page.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.b.HolderCreator;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    /** Where the row of page dots sits along the bottom edge. */
    public enum b_2 {
        CENTER_HORIZONTAL
    }

    public interface OnItemClickListener {
        void a(int position);
    }

    private final BannerPager pager;
    private final LinearLayout dots;
    private final List<ImageView> dotViews = new ArrayList<>();
    private List<T> data = new ArrayList<>();
    private HolderCreator creator;
    private int[] dotDrawables;
    private OnItemClickListener clickListener;
    private long turningInterval;
    private boolean turning;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = data.size();
            if (turning && count > 1) {
                // Turning wraps from the last page back to page 0 with a smooth scroll. The
                // library instead uses a looping pager that keeps moving forward.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
                postDelayed(this, turningInterval);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new BannerPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        dots.setGravity(Gravity.CENTER_VERTICAL);
        int margin = dp(10);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotsParams.addRule(ALIGN_PARENT_BOTTOM);
        dotsParams.addRule(CENTER_HORIZONTAL);
        dotsParams.setMargins(margin, margin, margin, margin);
        addView(dots, dotsParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Turns to the next page every interval milliseconds, wrapping round after the last. */
    public ConvenientBanner<T> a(long interval) {
        turningInterval = interval;
        turning = true;
        removeCallbacks(turnPage);
        postDelayed(turnPage, interval);
        return this;
    }

    /** Shows one page per item; each page gets its own holder from the creator. */
    public ConvenientBanner<T> a(HolderCreator creator, List<T> data) {
        this.creator = creator;
        this.data = data;
        pager.setAdapter(new BannerAdapter());
        buildDots();
        return this;
    }

    /** Shows or hides the page dots. */
    public ConvenientBanner<T> a(boolean visible) {
        dots.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** The dot drawables: [0] for the other pages, [1] for the current page. */
    public ConvenientBanner<T> a(int[] drawables) {
        dotDrawables = drawables;
        buildDots();
        return this;
    }

    /**
     * The align argument is ignored and the dots are always centred horizontally. In the library
     * the enum also offers left and right alignment, and this method applies the chosen one.
     */
    public ConvenientBanner<T> a(b_2 align) {
        LayoutParams params = (LayoutParams) dots.getLayoutParams();
        params.addRule(CENTER_HORIZONTAL);
        dots.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> a(OnItemClickListener listener) {
        clickListener = listener;
        return this;
    }

    /** Whether the user may swipe between pages. */
    public ConvenientBanner<T> setManualPageable(boolean manualPageable) {
        pager.swipeEnabled = manualPageable;
        return this;
    }

    private void buildDots() {
        dots.removeAllViews();
        dotViews.clear();
        if (dotDrawables == null) {
            return;
        }
        int gap = dp(3);
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(gap, 0, gap, 0);
            dots.addView(dot, params);
            dotViews.add(dot);
        }
        updateDots();
    }

    private void updateDots() {
        if (dotDrawables == null) {
            return;
        }
        int current = pager.getCurrentItem();
        for (int i = 0; i < dotViews.size(); i++) {
            dotViews.get(i).setImageResource(dotDrawables[i == current ? 1 : 0]);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turnPage);
            postDelayed(turnPage, turningInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Auto turning pauses while a finger is on the banner.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(turnPage);
        } else if (turning && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            removeCallbacks(turnPage);
            postDelayed(turnPage, turningInterval);
        }
        return super.dispatchTouchEvent(ev);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            com.bigkoo.convenientbanner.b.b_2<T> holder = (com.bigkoo.convenientbanner.b.b_2<T>) creator.a();
            View view = holder.a(container.getContext());
            holder.a(container.getContext(), position, data.get(position));
            view.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.a(position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private static class BannerPager extends ViewPager {

        boolean swipeEnabled = true;

        BannerPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return swipeEnabled && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return swipeEnabled && super.onTouchEvent(ev);
        }
    }
}
