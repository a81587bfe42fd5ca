package com.soltatro.library.uikit.business.session.emoji;

/**
 * Where the sticker pictures are: the app's assets, under sticker/CATEGORY/NAME.
 */
public class StickerManager {

    private static StickerManager instance;

    public static synchronized StickerManager getInstance() {
        if (instance == null) {
            instance = new StickerManager();
        }
        return instance;
    }

    /**
     * A uri that Glide loads, e.g. "file:///android_asset/sticker/ajmd/ajmd001.png".
     */
    public String getStickerUri(String category, String name) {
        return "file:///android_asset/sticker/" + category + "/" + name;
    }
}
