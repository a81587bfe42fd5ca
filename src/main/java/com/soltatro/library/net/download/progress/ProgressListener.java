/*
 * Gets the bytes read so far, the body length (-1 when unknown) and whether the stream has ended.
 */
package com.soltatro.library.net.download.progress;

public interface ProgressListener {
  void update(long downloadSize, long totalSize, boolean complete);
}
