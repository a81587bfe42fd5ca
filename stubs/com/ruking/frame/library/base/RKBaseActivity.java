/*
 * Stand-in for com.ruking.frame.library (RK frame library, not served here): the base of the app's
 * activities. It keeps the activity in RKAppManager, lays the window behind a transparent status
 * bar with an optional coloured placeholder, opens other activities (readyGo), plays the
 * open/close transition the subclass picks, registers with EventBus when asked, and offers
 * swipe-from-the-left-edge to go back. Binds the activity's ButterKnife views when its content is set.
 */
package com.ruking.frame.library.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ruking.frame.library.utils.RKWindowUtil;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

public abstract class RKBaseActivity extends AppCompatActivity {

    /** This activity, for subclasses and their listeners. Set in onCreate. */
    protected AppCompatActivity activity;

    /** Set when the user dragged the activity away, so finish plays no further animation. */
    private boolean closedBySlide;

    /** Whether EventBus should deliver to this activity between onCreate and onDestroy. */
    public abstract boolean isBindEventBusHere();

    /** Whether the window is laid out behind a transparent status bar. */
    public abstract boolean isWindowSetting();

    /** Colour of the status bar itself. */
    public abstract int getStatusBarColor();

    /** Whether a bar of {@link #getStatusBarPlaceColor()} fills the space under the status bar. */
    public abstract boolean isShowStatusBarPlaceColor();

    /** Colour of the space under the status bar, when shown. */
    public abstract int getStatusBarPlaceColor();

    /** Whether {@link #getOverridePendingTransitionMode()} is played on open and finish. */
    public abstract boolean toggleOverridePendingTransition();

    public abstract RKTransitionMode getOverridePendingTransitionMode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isWindowSetting()) {
            RKWindowUtil.windowSetting(this);
        }
        super.onCreate(savedInstanceState);
        activity = this;
        RKAppManager.getAppManager().addActivity(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getStatusBarColor());
        }
        if (toggleOverridePendingTransition() && getOverridePendingTransitionMode() != null) {
            int[] anim = transitionAnims(getOverridePendingTransitionMode());
            overridePendingTransition(anim[0], anim[1]);
        }
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (!isWindowSetting() || !isShowStatusBarPlaceColor()) {
            super.setContentView(layoutResID);
            return;
        }
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null, false));
    }

    /** Binds the subclass's ButterKnife views (its *_ViewBinding) whenever its content is set. */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(withStatusBarPlace(view));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(withStatusBarPlace(view), params);
    }

    /**
     * When the window lies behind the status bar and the placeholder is wanted, puts the content
     * under a bar of the status bar's height.
     */
    private View withStatusBarPlace(View content) {
        if (!isWindowSetting() || !isShowStatusBarPlaceColor()) {
            return content;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View place = new View(this);
        place.setBackgroundColor(getStatusBarPlaceColor());
        root.addView(place, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight()));
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        root.addView(content, contentParams);
        return root;
    }

    private int statusBarHeight() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /** Opens the activity class given. */
    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    /** Opens the activity class given, with the extras in the bundle (may be null). */
    protected void readyGo(Class<?> clazz, Bundle bundle) {
        startActivity(intentFor(clazz, bundle));
    }

    /** Opens the activity class given for a result. */
    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        readyGoForResult(clazz, requestCode, null);
    }

    /** Opens the activity class given for a result, with the extras in the bundle (may be null). */
    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        startActivityForResult(intentFor(clazz, bundle), requestCode);
    }

    private Intent intentFor(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    public void finish() {
        super.finish();
        if (closedBySlide) {
            overridePendingTransition(0, 0);
        } else if (toggleOverridePendingTransition() && getOverridePendingTransitionMode() != null) {
            int[] anim = transitionAnims(getOverridePendingTransitionMode());
            overridePendingTransition(anim[2], anim[3]);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        RKAppManager.getAppManager().removeActivity(this);
    }

    /**
     * Open enter, open exit, close enter, close exit: platform animations for the mode, 0 where
     * the platform has none.
     */
    private static int[] transitionAnims(RKTransitionMode mode) {
        switch (mode) {
            case BOTTOM:
                return new int[]{systemAnim("slide_in_up"), 0, 0, systemAnim("slide_out_down")};
            case FADE:
                return new int[]{android.R.anim.fade_in, android.R.anim.fade_out,
                        android.R.anim.fade_in, android.R.anim.fade_out};
            case RIGHT:
            default:
                return new int[]{systemAnim("slide_in_right"), systemAnim("slide_out_left"),
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right};
        }
    }

    private static int systemAnim(String name) {
        return Resources.getSystem().getIdentifier(name, "anim", "android");
    }

    /**
     * Lets the user close this activity by dragging it to the right from the left edge. The window
     * is made see-through (where the platform allows) so the activity below shows while dragging.
     */
    protected void setSlidr() {
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        if (decor.getChildCount() == 0 || decor.getChildAt(0) instanceof SlideBackLayout) {
            return;
        }
        View decorChild = decor.getChildAt(0);
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        Drawable windowBackground = a.getDrawable(0);
        a.recycle();
        if (decorChild.getBackground() == null) {
            decorChild.setBackground(windowBackground != null ? windowBackground : new ColorDrawable(Color.WHITE));
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        decor.removeView(decorChild);
        SlideBackLayout slideBack = new SlideBackLayout(this);
        slideBack.addView(decorChild, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.addView(slideBack, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (Build.VERSION.SDK_INT >= 30) {
            setTranslucent(true);
        }
    }

    /** Drags its only child to the right when a drag starts at the left edge. */
    private static class SlideBackLayout extends FrameLayout {
        private final RKBaseActivity owner;
        private final int touchSlop;
        private final int edgeSize;
        private final float minFlingVelocity;
        private float downX, downY;
        private boolean fromEdge, dragging;
        private VelocityTracker velocityTracker;

        SlideBackLayout(RKBaseActivity owner) {
            super(owner);
            this.owner = owner;
            ViewConfiguration config = ViewConfiguration.get(owner);
            touchSlop = config.getScaledTouchSlop();
            minFlingVelocity = config.getScaledMinimumFlingVelocity() * 8f;
            edgeSize = (int) (24 * owner.getResources().getDisplayMetrics().density);
        }

        private View content() {
            return getChildAt(0);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    fromEdge = downX <= edgeSize;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (fromEdge) {
                        float dx = ev.getX() - downX;
                        float dy = ev.getY() - downY;
                        if (dx > touchSlop && dx > Math.abs(dy) * 2) {
                            dragging = true;
                            startTracking(ev);
                        }
                    }
                    break;
                default:
                    break;
            }
            return dragging;
        }

        private void startTracking(MotionEvent ev) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.clear();
            velocityTracker.addMovement(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!dragging || content() == null) {
                return fromEdge && ev.getActionMasked() == MotionEvent.ACTION_DOWN;
            }
            if (velocityTracker != null) {
                velocityTracker.addMovement(ev);
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    content().setTranslationX(Math.max(0, ev.getX() - downX));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    float velocity = 0;
                    if (velocityTracker != null) {
                        velocityTracker.computeCurrentVelocity(1000);
                        velocity = velocityTracker.getXVelocity();
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    dragging = false;
                    boolean close = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && (content().getTranslationX() > getWidth() / 3f || velocity > minFlingVelocity);
                    settle(close);
                    break;
                default:
                    break;
            }
            return true;
        }

        private void settle(boolean close) {
            final View content = content();
            if (!close) {
                content.animate().translationX(0).setDuration(200).setListener(null).start();
                return;
            }
            content.animate().translationX(getWidth()).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    owner.finishAfterSlide();
                }
            }).start();
        }
    }

    private void finishAfterSlide() {
        closedBySlide = true;
        finish();
    }
}
