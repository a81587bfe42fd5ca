/*
 * Checks MimeTypeUtils: a type is found by the file's extension in a mime-types resource.
 * Upper-case extensions match too, so Plan.PDF gives application/pdf, and a leading URL is
 * ignored. A name without a dot has an empty extension.
 */
package com.soltatro.library.mime;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.app.djartisan.AppTestRunner;

@RunWith(AppTestRunner.class)
public class MimeTypeUtilsTest {

    @Test
    public void looksUpTheTypeOfAFileByItsExtensionInTheMimeTypesResource() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("application/pdf", MimeTypeUtils.getMimeType(context, "http://host/Plan.PDF"));
        assertEquals("image/jpeg", MimeTypeUtils.getMimeType(context, "photo.jpg"));
        assertEquals("", MimeTypeUtils.getExtension("no-extension"));
    }
}
