/*
 * Stand-in for com.scwang.smartrefresh:SmartRefreshLayout (not served here): pull down to refresh
 * and pull up (or scroll a RecyclerView to its end) to load more, with the callbacks of the
 * listener set through a(f.g).
 *
 * Children in XML: one child is the content; with two, the first is the refresh header and the
 * second the content; with three, the third is the load-more footer. A missing header or footer
 * is replaced by a small progress spinner.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;

public class SmartRefreshLayout extends ViewGroup implements j {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    private static final int SETTLING = 3;

    /** Content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;
    /** How far past its own height the header or footer can be pulled. */
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int ANIMATION_DURATION = 250;

    private View headerView;
    private View contentView;
    private View footerView;
    private final HeaderHandle headerHandle = new HeaderHandle();

    private g listener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private int state = IDLE;
    /** Positive while the header shows, negative while the footer shows. */
    private int offset;
    private ValueAnimator animator;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float dragStartY;
    private boolean decided;
    private boolean dragging;
    private boolean draggingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This stub reads none of the library's own XML attributes (such as srlEnableRefresh and
        // srlEnableLoadMore), which the library's constructor applies. Here refresh and load-more
        // start out enabled whatever the layout file says, and only b(...) and c(...) change them.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        if (count == 1) {
            contentView = getChildAt(0);
        } else {
            headerView = getChildAt(0);
            contentView = getChildAt(1);
            if (count > 2) {
                footerView = getChildAt(2);
            }
        }
        if (headerView == null) {
            headerView = createSpinner(60);
            addView(headerView, 0);
        }
        if (footerView == null) {
            footerView = createSpinner(50);
            addView(footerView);
        }
        if (contentView instanceof RecyclerView) {
            ((RecyclerView) contentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Scrolling the list to its end loads more, as pulling it up does.
                    if (dy > 0 && state == IDLE && loadMoreEnabled && !dragging
                            && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    private View createSpinner(int heightDp) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                getResources().getDisplayMetrics());
        FrameLayout frame = new FrameLayout(getContext());
        frame.setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, height));
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        int size = height * 3 / 5;
        frame.addView(progressBar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return frame;
    }

    // ---- j ----

    @Override
    public void a(g listener) {
        this.listener = listener;
    }

    @Override
    public void b(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    @Override
    public void c(boolean enabled) {
        refreshEnabled = enabled;
    }

    @Override
    public void g() {
        if (state == REFRESHING) {
            state = SETTLING;
            if (listener != null) {
                listener.a(headerHandle, true);
            }
            animateTo(0, true);
        } else if (state == LOADING) {
            state = SETTLING;
            animateTo(0, true);
        }
    }

    // ---- refresh and load more ----

    private void startRefresh() {
        state = REFRESHING;
        animateTo(headerHeight(), false);
        if (listener != null) {
            listener.a(headerHandle, headerHeight(), maxDragHeight(headerHeight()));
            listener.b(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        animateTo(-footerHeight(), false);
        if (listener != null) {
            listener.a(this);
        }
    }

    private int headerHeight() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private int footerHeight() {
        return footerView == null ? 0 : footerView.getMeasuredHeight();
    }

    private static int maxDragHeight(int height) {
        return (int) (height * MAX_DRAG_RATE);
    }

    private void animateTo(int target, final boolean toIdle) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> moveTo((Integer) animation.getAnimatedValue(), false));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && toIdle) {
                    state = IDLE;
                }
            }
        });
        animator.start();
    }

    private void moveTo(int newOffset, boolean byDrag) {
        boolean headerShown = newOffset > 0 || offset > 0;
        offset = newOffset;
        if (headerView != null) {
            headerView.setTranslationY(offset);
        }
        if (contentView != null) {
            contentView.setTranslationY(offset);
        }
        if (footerView != null) {
            footerView.setTranslationY(offset);
        }
        if (headerShown && listener != null) {
            int height = headerHeight();
            listener.a(headerHandle, byDrag, height == 0 ? 0f : offset / (float) height, offset,
                    height, maxDragHeight(height));
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!decided) {
                    decide(ev);
                }
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!decided) {
                    decide(ev);
                }
                if (dragging) {
                    drag(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        decided = false;
        dragging = false;
    }

    /** Takes the gesture when it is vertical and the content cannot scroll that way itself. */
    private void decide(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            decided = true;
            if (state != IDLE || contentView == null) {
                return;
            }
            if (dy > 0 && refreshEnabled && !canContentScroll(-1)) {
                dragging = true;
                draggingDown = true;
            } else if (dy < 0 && loadMoreEnabled && !canContentScroll(1)) {
                dragging = true;
                draggingDown = false;
            }
            if (dragging) {
                dragStartY = ev.getY();
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }
        } else if (Math.abs(dx) > touchSlop) {
            decided = true;
        }
    }

    private void drag(MotionEvent ev) {
        float distance = (ev.getY() - dragStartY) * DRAG_RATE;
        int newOffset;
        if (draggingDown) {
            newOffset = (int) Math.max(0, Math.min(distance, maxDragHeight(headerHeight())));
        } else {
            newOffset = (int) Math.min(0, Math.max(distance, -maxDragHeight(footerHeight())));
        }
        moveTo(newOffset, true);
    }

    private void release() {
        if (draggingDown && offset > 0 && offset >= headerHeight()) {
            startRefresh();
        } else if (!draggingDown && offset < 0 && -offset >= footerHeight()) {
            startLoadMore();
        } else {
            state = SETTLING;
            animateTo(0, true);
        }
    }

    private boolean canContentScroll(int direction) {
        return canScroll(contentView, downX - contentView.getLeft() - contentView.getTranslationX(),
                downY - contentView.getTop() - contentView.getTranslationY(), direction);
    }

    /** Whether view, or the descendant under the point (in view's coordinates), can scroll. */
    private static boolean canScroll(View view, float x, float y, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float childX = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float childY = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (childX >= 0 && childY >= 0 && childX < child.getWidth() && childY < child.getHeight()) {
                    return canScroll(child, childX, childY, direction);
                }
            }
        }
        return false;
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int contentHeight = 0;
        if (contentView != null) {
            measureChildWithMargins(contentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams params = (MarginLayoutParams) contentView.getLayoutParams();
            contentWidth = contentView.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            contentHeight = contentView.getMeasuredHeight() + params.topMargin + params.bottomMargin;
        }
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        measureEdge(headerView, innerWidth);
        measureEdge(footerView, innerWidth);
    }

    private static void measureEdge(View view, int width) {
        if (view == null) {
            return;
        }
        LayoutParams params = view.getLayoutParams();
        int heightSpec = params != null && params.height >= 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (contentView != null) {
            MarginLayoutParams params = (MarginLayoutParams) contentView.getLayoutParams();
            int contentLeft = left + params.leftMargin;
            int contentTop = top + params.topMargin;
            contentView.layout(contentLeft, contentTop, contentLeft + contentView.getMeasuredWidth(),
                    contentTop + contentView.getMeasuredHeight());
        }
        // The header sits just above the top edge and the footer just below the bottom edge,
        // out of sight until the content is moved.
        if (headerView != null) {
            headerView.layout(left, top - headerView.getMeasuredHeight(),
                    left + headerView.getMeasuredWidth(), top);
        }
        if (footerView != null) {
            footerView.layout(left, bottom, left + footerView.getMeasuredWidth(),
                    bottom + footerView.getMeasuredHeight());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private class HeaderHandle implements com.scwang.smartrefresh.layout.a.g {
        @Override
        public View getView() {
            return headerView;
        }
    }
}
