/*
 * Robolectric test that reads a love match text and two sign texts through ZodiacDbHelper from its
 * asset database.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZodiacDbHelperTest {

    @Test
    public void readsLoveMatchAndMatNguFromAssetDb() {
        ZodiacDbHelper db = ZodiacDbHelper.getInstance(RuntimeEnvironment.getApplication());
        // ZodiacLoveActivity passes wheel positions + 1: Leo (5) for him, Aries (1) for her.
        assertTrue(db.getTinhYeuZodiac(5, 1).contains("Leo man and Aries woman"));
        assertTrue(db.getMatNgu(12).contains("Pisces"));
        // A number past 12 is expected to give an empty string rather than null or an exception.
        assertEquals("", db.getMatNgu(13));
    }
}
