package com.soltatro.library.uikit.business.session.emoji;

import java.util.regex.Pattern;

/**
 * The emoji tokens of message text: a short name in square brackets, e.g. "[微笑]".
 */
public class EmojiPatterns {

    private static final Pattern PATTERN = Pattern.compile("\\[[^\\[\\]]{1,6}\\]");

    public static Pattern getPattern() {
        return PATTERN;
    }
}
