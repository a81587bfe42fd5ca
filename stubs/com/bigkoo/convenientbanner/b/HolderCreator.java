/*
 * Stand-in for com.bigkoo:convenientbanner (not served here): makes a new page holder, a b_2, for
 * each page.
 */
package com.bigkoo.convenientbanner.b;

public interface HolderCreator {

    /** A new b_2 for one page. */
    Object a();
}
