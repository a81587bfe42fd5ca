package com.soltatro.library.mime;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MimeTypeParser {

  // XML tags
  public static final String MIME_TYPES_TAG = "MimeTypes";
  public static final String TYPE_TAG = "type";

  // XML attributes
  public static final String EXTENSION_ATTR = "extension";
  public static final String MIMETYPE_ATTR = "mimetype";
  public static final String ICON_ATTR = "icon";

  private String packageName;
  private Resources resources;
  private XmlPullParser parser;

  private MimeTypeRegistry registry;

  /**
   * Creates a new MimeTypeParser.
   *
   * @param packageName the package name of the context the mime types are declared in (required for
   * resource retrieval)
   */
  public MimeTypeParser(Context context, String packageName)
      throws PackageManager.NameNotFoundException {
    // Store the package name for resource retrieval later.
    this.packageName = packageName;

    // Resources of the named package; NameNotFoundException propagates to the caller when that
    // package is not installed. They are needed later to resolve icon names.
    resources = context.getPackageManager().getResourcesForApplication(packageName);
  }

  /**
   * Parses the given stream.
   *
   * @param stream the stream containing the new MimeTypeRegistry.
   */
  public MimeTypeRegistry parse(InputStream stream) throws XmlPullParserException, IOException {
    // Create parser with reader.
    parser = XmlPullParserFactory.newInstance().newPullParser();
    parser.setInput(new InputStreamReader(stream));

    // Trigger parsing of the stream.
    return parseTypes();
  }

  /**
   * Parses the XML resource.
   *
   * @param parser the XMLResourceParser as obtained on a resource.
   */
  public MimeTypeRegistry parse(XmlResourceParser parser)
      throws XmlPullParserException, IOException {
    // Re-assign parser in this object, so that subsequent call to parseTypes() can be used.
    this.parser = parser;

    // Trigger process of the pulled-in XML.
    return parseTypes();
  }

  /**
   * Parses a set of MIME type mappings, based on the current parser.
   */
  public MimeTypeRegistry parseTypes() throws XmlPullParserException, IOException {
    // Create new MimeTypeRegistry
    registry = new MimeTypeRegistry();

    // Loop through the XML parser.
    int event = parser.getEventType();
    // Only <type> start tags add entries; the MimeTypes root and any other tag are skipped.
    // getName() is dereferenced only on START_TAG events, where it is non-null.
    while (event != XmlPullParser.END_DOCUMENT) {
      String tagName = parser.getName();
      if (event == XmlPullParser.START_TAG) {
        if (!tagName.equals(MIME_TYPES_TAG)) {
          if (tagName.equals(TYPE_TAG)) {
            readTypeEntry();
          }
        }
      }
      event = parser.next();
    }

    // Return the resulting registry.
    return registry;
  }

  /** Reads a single type entry from the XML */
  private void readTypeEntry() {
    String extension = parser.getAttributeValue(null, EXTENSION_ATTR);
    // Every type entry needs a mimetype attribute; addType lowercases it, so a missing one throws.
    String mimeType = parser.getAttributeValue(null, MIMETYPE_ATTR);
    String icon = parser.getAttributeValue(null, ICON_ATTR);

    // The icon attribute must be non-empty when present, because its first character is cut off.
    if (icon != null) {
      // Extract resource identifier from icon reference.
      int resourceId = resources.getIdentifier(icon.substring(1), null, packageName);

      // getIdentifier returns 0 when nothing matches; the entry is then still added, just without
      // an icon.
      if (resourceId > 0) {
        registry.addTypeWithIcon(extension, mimeType, resourceId);
        return;
      }
    }

    registry.addType(extension, mimeType);
  }
}
