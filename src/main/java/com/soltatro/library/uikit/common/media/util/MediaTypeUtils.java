package com.soltatro.library.uikit.common.media.util;

/**
 * Media kinds by file extension.
 */
public class MediaTypeUtils {

    /**
     * True for animated image formats (gif); the extension is given without the dot.
     */
    public static boolean isAnimated(String extension) {
        return "gif".equalsIgnoreCase(extension);
    }
}
