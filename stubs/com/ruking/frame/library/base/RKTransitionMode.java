/*
 * Stand-in for com.ruking.frame.library (RK frame library, not served here): the ways an
 * RKBaseActivity enters and leaves the screen.
 */
package com.ruking.frame.library.base;

/**
 * Transition used by {@link RKBaseActivity} when it opens and when it finishes.
 */
public enum RKTransitionMode {
    /** Opens sliding in from the right, closes sliding out to the right. */
    RIGHT,
    /** Opens sliding up from the bottom, closes sliding down. */
    BOTTOM,
    /** Fades in and out. */
    FADE
}
