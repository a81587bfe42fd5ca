/*
 * Receives a download's outcome: the local file, or a bare failure.
 */
package com.soltatro.library.net.download2;

import java.io.File;

public interface FileCallback {
    void onSuccess(File file);

    void onFailure();
}
