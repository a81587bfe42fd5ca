package com.soltatro.library.jpush;

import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Push tags as the set JPushInterface.setTags takes.
 */
public class TagUtil {

    /**
     * Keeps the order, drops empty and repeated tags.
     */
    public static Set<String> toTagSet(String... tags) {
        Set<String> tagSet = new LinkedHashSet<>();
        if (tags != null) {
            for (String tag : tags) {
                if (!TextUtils.isEmpty(tag)) {
                    tagSet.add(tag);
                }
            }
        }
        return tagSet;
    }
}
