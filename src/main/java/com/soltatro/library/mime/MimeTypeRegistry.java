/*
 * Maps file extensions to MIME types and MIME types to icon resource ids. Entries are added by
 * addType or addTypeWithIcon, and lookups take an extension that includes its leading dot.
 */
package com.soltatro.library.mime;

import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Map;

public class MimeTypeRegistry {

  private Map<String, String> extensionToMimeType = new HashMap<String, String>();
  private Map<String, Integer> iconResIds = new HashMap<String, Integer>();

  public void addTypeWithIcon(String extension, String mimeType, int iconResId) {
    addType(extension, mimeType);
    iconResIds.put(mimeType, iconResId);
  }

  public void addType(String extension, String mimeType) {
    // Only the MIME type is lower-cased; the extension key is stored exactly as given.
    mimeType = mimeType.toLowerCase();
    extensionToMimeType.put(extension, mimeType);
  }

  public String getMimeType(String extension) {
    if (extension.length() > 0) {
      // The platform's map is tried first, with the dot removed, so ".png" is looked up as "png".
      String mimeType = MimeTypeMap.getSingleton()
          .getMimeTypeFromExtension(extension.substring(1));

      if (mimeType != null) {
        return mimeType;
      }
    }

    // The fallback lookup uses the lower-cased extension, so it only matches entries that were
    // added in lower case; an empty extension skips the platform step and comes straight here.
    extension = extension.toLowerCase();
    String mimeType = extensionToMimeType.get(extension);
    // Unknown extensions map to the wildcard type rather than null.
    return mimeType == null ? "*/*" : mimeType;
  }

  public int getIconResId(String mimeType) {
    Integer resourceId = iconResIds.get(mimeType);
    return resourceId == null ? 0 : resourceId;
  }
}
