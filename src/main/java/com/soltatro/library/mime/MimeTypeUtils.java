/*
 * Finds a MIME type for a URL by taking the text from its last dot and looking it up in a registry
 * parsed from the bundled mimetypes XML. A failed load is remembered, so later calls skip parsing
 * and return null.
 */
package com.soltatro.library.mime;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.soltatro.library.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class MimeTypeUtils {

  /**
   * Once true it stays true for the rest of the process, and loadRegistry returns null without
   * trying again.
   */
  private static boolean loadFailed;

  public static String getMimeType(Context context, String url) {
    if (!TextUtils.isEmpty(url)) {
      // Lower-casing first means ".PDF" and ".pdf" resolve the same way.
      url = url.toLowerCase();
      MimeTypeRegistry mimeTypeRegistry = getRegistry(context);
      String extension = getExtension(url);
      if (mimeTypeRegistry == null) {
        return null;
      }
      return mimeTypeRegistry.getMimeType(extension);
    }

    return null;
  }

  public static String getExtension(String url) {
    if (url == null) {
      return null;
    }

    // Get extension, including the dot
    int dotIndex = url.lastIndexOf(".");
    // Any dot counts, so "a/b.tar.gz" gives ".gz", while a URL whose only dot is in the host gives
    // everything after that dot; with no dot the result is empty.
    if (dotIndex >= 0) {
      return url.substring(dotIndex);
    } else {
      return "";
    }
  }

  private static MimeTypeRegistry getRegistry(Context context) {
    // The XML is parsed again on every call; nothing is cached here apart from the failure flag.
    return loadRegistry(context);
  }

  private static MimeTypeRegistry loadRegistry(Context context) {
    if (!loadFailed) {
      try {
        MimeTypeParser mimeTypeParser = new MimeTypeParser(context, context.getPackageName());
        XmlResourceParser mimeTypesXmlResourceParser =
            context.getResources().getXml(R.xml.mimetypes);
        try {
          return mimeTypeParser.parse(mimeTypesXmlResourceParser);
        } finally {
          // The resource parser is closed even when parsing throws.
          mimeTypesXmlResourceParser.close();
        }
      } catch (XmlPullParserException e) {
        e.printStackTrace();
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }

      // Reached only after one of the exceptions above; a successful parse has already returned.
      loadFailed = true;
    }

    return null;
  }
}
