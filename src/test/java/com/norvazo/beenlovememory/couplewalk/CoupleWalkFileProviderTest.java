/*
 * Checks that the FileProvider registered under the package name plus ".couplewalk.provider" maps
 * a file in the cache's selfie folder to a content URI, with that folder exposed under the path
 * name "selfie".
 */
package com.norvazo.beenlovememory.couplewalk;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CoupleWalkFileProviderTest {

    @Test
    public void selfieCaptureGetsAContentUri() {
        // The same file and authority SelfieFaceActivity hands to the camera app.
        Context context = RuntimeEnvironment.getApplication();
        File capture = new File(new File(context.getCacheDir(), "selfie"), "capture.jpg");
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".couplewalk.provider", capture);
        // A path outside the provider's configured roots would make getUriForFile throw
        // IllegalArgumentException instead of returning a URI.
        assertEquals("content://com.norvazo.beenlovememory.couplewalk.provider/selfie/capture.jpg", uri.toString());
    }
}
