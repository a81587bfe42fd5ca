/*
 * Unchecked exception carrying the message and cause of a failed download write.
 */
package com.soltatro.library.net.download.exception;

public class DownloadException extends RuntimeException {
  public DownloadException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }
}
