package com.soltatro.library.uikit.options;

/**
 * Options of the chat UI, given to ChatStarter.init.
 */
public class UikitOptions {
    /**
     * Folder for the chat's files (downloads, pictures); null means the app's cache folder.
     */
    public String storagePath;
}
