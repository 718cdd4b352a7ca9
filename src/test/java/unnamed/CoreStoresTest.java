/*
 * Checks that SettingsManager and UserDataManager keep what they save. The test clears each
 * manager's static instance field by reflection, saves a font and couple data, clears the
 * instances again, and then reads through fresh instances. The values therefore have to come from
 * storage and not from a cached object.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreStoresTest {

    // A new process starts with no manager instance.
    private static void dropInstance(Class<?> manager) throws Exception {
        // The lookup depends on a static field named exactly "instance"; if it were renamed, this
        // throws NoSuchFieldException. The null target in set works only because the field is
        // static.
        Field field = manager.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void savedSettingAndCoupleDataSurviveANewInstance() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The instances are dropped first as well, so the test starts from new managers rather
        // than ones left behind by earlier tests.
        dropInstance(SettingsManager.class);
        dropInstance(UserDataManager.class);

        LockScreenConfig setting = SettingsManager.getInstance(context).getSetting();
        setting.font = "pacifico.ttf";
        SettingsManager.getInstance(context).saveSetting(setting);

        CoupleData data = UserDataManager.getInstance(context).getData();
        data.setDateStart("14/2/2020");
        data.setDplNameOne("An");
        data.setCountZero(true);
        UserDataManager.getInstance(context).saveData(data);

        dropInstance(SettingsManager.class);
        dropInstance(UserDataManager.class);

        assertEquals("pacifico.ttf", SettingsManager.getInstance(context).getSetting().getFont());
        CoupleData saved = UserDataManager.getInstance(context).getData();
        // dateStart is read as a field although it was written through setDateStart, so both must
        // refer to the same value.
        assertEquals("14/2/2020", saved.dateStart);
        assertTrue(saved.isCountZero());
        assertEquals("An", saved.getDplNameOne());
    }
}
