/*
 * Covers the DateUtils counting helpers: getDifferenceDays with and without the countZero setting
 * saved through UserDataManager, getMileStoneDay, daysSince and calculateAge. Dates are built
 * relative to today by daysAgo, so the expected values hold whatever day the test runs.
 */
package com.norvazo.beenlovememory.common.utils.datetime;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CoupleData;
import unnamed.UserDataManager;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    private static String daysAgo(String pattern, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        // SimpleDateFormat uses the default locale and time zone, the same defaults
        // Calendar.getInstance read the date with.
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    /**
     * getDifferenceDays takes countZero from the saved couple data, so the flag is saved before
     * each block of assertions.
     */
    private static void setCountZero(Context context, boolean countZero) {
        CoupleData data = UserDataManager.getInstance(context).getData();
        data.setCountZero(countZero);
        UserDataManager.getInstance(context).saveData(data);
    }

    @Test
    public void startDayIsDayOneUnlessCountingFromZero() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        setCountZero(context, false);
        // When the start day counts as day 1, today gives 1 and ten days back gives 11.
        assertEquals(1, DateUtils.getDifferenceDays(context, daysAgo("dd/MM/yyyy", 0)));
        assertEquals(11, DateUtils.getDifferenceDays(context, daysAgo("dd/MM/yyyy", 10)));
        // 01/01 to 11/01 is ten days apart and gives 11, following the same rule as the
        // one-argument form.
        assertEquals(11, DateUtils.getDifferenceDays(context, "01/01/2024", "11/01/2024"));

        setCountZero(context, true);
        assertEquals(0, DateUtils.getDifferenceDays(context, daysAgo("dd/MM/yyyy", 0)));
        assertEquals(10, DateUtils.getDifferenceDays(context, daysAgo("dd/MM/yyyy", 10)));
        assertEquals(10, DateUtils.getDifferenceDays(context, "01/01/2024", "11/01/2024"));
        // A null start date yields 0 rather than an error.
        assertEquals(0, DateUtils.getDifferenceDays(context, null));
    }

    @Test
    public void milestoneIsTheNextHundredAboveTheCount() {
        // Worked values: 0 and 99 both give 100, 100 moves on to 200, and 1234 gives 1300, so a
        // count that is exactly a hundred has already passed it.
        assertEquals(100, DateUtils.getMileStoneDay(0));
        assertEquals(100, DateUtils.getMileStoneDay(99));
        assertEquals(200, DateUtils.getMileStoneDay(100));
        assertEquals(1300, DateUtils.getMileStoneDay(1234));
    }

    @Test
    public void ratingDateCountsFromZeroInUnpaddedForm() throws Exception {
        // daysSince takes no context. Today gives 0 and five days back gives 5.
        assertEquals(0, DateUtils.daysSince(daysAgo("d/M/yyyy", 0)));
        assertEquals(5, DateUtils.daysSince(daysAgo("d/M/yyyy", 5)));
    }

    @Test
    public void ageGoesUpOnTheBirthday() throws Exception {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -20);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        // A birth date exactly twenty years back gives age 20. Moving the birth date one day later
        // means that birthday has not yet come this year, giving 19.
        assertEquals("20", DateUtils.calculateAge(format.format(birthday.getTime())));
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals("19", DateUtils.calculateAge(format.format(birthday.getTime())));
    }
}
