/*
 * Stand-in for com.github.florent37:viewanimator (not served here), keeping the shrunk name b_2
 * its callers use for the animation listeners; b_3 is the one told when the animation stops.
 */
package com.github.florent37.viewanimator;

public final class b_2 {

    private b_2() {
    }

    public interface b_3 {
        void onStop();
    }
}
