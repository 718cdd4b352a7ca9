/*
 * Checks that TextFileCaching writes text and reads it back with its line breaks removed, and that
 * a name that was never written reads back as empty.
 */
package com.norvazo.textfilecaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextFileCachingTest {

    @Test
    public void writtenBackupReadsBackJoinedAndMissingFileReadsEmpty() {
        // The external storage state is set to mounted before anything is written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        TextFileCaching cache = TextFileCaching.getInstance(context, "data");
        assertTrue(cache.writeFile("{\"a\":1}\n{\"b\":2}"));
        // The newline between the two JSON lines does not appear in what is read back.
        assertEquals("{\"a\":1}{\"b\":2}", cache.readFile().toString());
        assertEquals("", TextFileCaching.getInstance(context, "none").readFile().toString());
    }
}
