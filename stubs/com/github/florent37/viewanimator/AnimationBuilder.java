/*
 * Stand-in for com.github.florent37:viewanimator (not served here): collects the animations of one
 * view, then plays them together on ObjectAnimators. The short method names are the ones the
 * callers use: a(Path) = path, d = alpha, l = rotation, e() = accelerate, a(long) = duration,
 * a(b_2.b_3) = on stop, b() = start.
 */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {

    private final View view;
    private final List<Animator> animators = new ArrayList<>();
    private long duration = 300;
    private Interpolator interpolator;
    private b_2.b_3 stopListener;

    AnimationBuilder(View view) {
        this.view = view;
    }

    /** Moves the view's top-left corner (its x and y) along the path. */
    public AnimationBuilder path(Path path) {
        final PathMeasure measure = new PathMeasure(path, false);
        final float length = measure.getLength();
        final float[] point = new float[2];
        ValueAnimator animator = ValueAnimator.ofFloat(0f, length);
        animator.addUpdateListener(animation -> {
            measure.getPosTan((Float) animation.getAnimatedValue(), point, null);
            view.setX(point[0]);
            view.setY(point[1]);
        });
        animators.add(animator);
        return this;
    }

    public AnimationBuilder a(Path path) {
        return path(path);
    }

    /** Animates the view's alpha through the values. */
    public AnimationBuilder d(float... values) {
        animators.add(ObjectAnimator.ofFloat(view, View.ALPHA, values));
        return this;
    }

    /** Animates the view's rotation, in degrees, through the values. */
    public AnimationBuilder l(float... values) {
        animators.add(ObjectAnimator.ofFloat(view, View.ROTATION, values));
        return this;
    }

    /** Starts slowly and speeds up. */
    public AnimationBuilder e() {
        interpolator = new AccelerateInterpolator();
        return this;
    }

    /** Duration in milliseconds. */
    public AnimationBuilder a(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationBuilder a(b_2.b_3 listener) {
        stopListener = listener;
        return this;
    }

    /** Plays every collected animation at once; the stop listener runs when they end. */
    public void b() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        if (stopListener != null) {
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    stopListener.onStop();
                }
            });
        }
        set.start();
    }
}
