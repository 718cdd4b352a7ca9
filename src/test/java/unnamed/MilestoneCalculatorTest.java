/*
 * Checks MilestoneCalculator's upcoming and past milestones for start dates set relative to today
 * in dd/MM/yyyy form. The start date counts as day 1, so starting 249 days ago makes today day
 * 250, fifty days from both the 200-day and the 300-day marks. Year marks fall on the calendar
 * anniversary. A start date that cannot be parsed yields no upcoming milestones.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MilestoneCalculatorTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Returns the date the given number of days before today. Locale.US keeps the formatted digits
     * independent of the default locale.
     */
    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.getTime());
    }

    @Test
    public void dayTwoHundredFiftyHasPastAndNextMarks() {
        // Started 249 days ago: today is day 250 (the start day is day 1).
        String start = daysAgo(249);
        List<Milestone> upcoming = MilestoneCalculator.calculateUpcoming(ctx, start);
        List<Milestone> past = MilestoneCalculator.calculatePast(ctx, start);

        assertEquals("300 days", upcoming.get(0).label);
        // Day 300 is 50 days after day 250, and day 200 is 50 days before it, which gives the -50
        // below.
        assertEquals(50, upcoming.get(0).diffFromToday);
        // The last upcoming entry must be a year mark.
        assertTrue(upcoming.get(upcoming.size() - 1).isYear);
        // Exactly two past marks are expected, the first being the 200-day mark.
        assertEquals(2, past.size());
        assertEquals("200 days", past.get(0).label);
        assertEquals(-50, past.get(0).diffFromToday);
        assertTrue(past.get(1).isPast());
    }

    @Test
    public void hundredthDayAndAnniversary() {
        // A start 99 days ago makes today day 100, so the 100-day mark has a difference of 0 and
        // counts as today.
        List<Milestone> upcoming = MilestoneCalculator.calculateUpcoming(ctx, daysAgo(99));
        assertEquals("100 days", upcoming.get(0).label);
        assertTrue(upcoming.get(0).isToday());

        Calendar c = Calendar.getInstance();
        // Going back two years and three days puts the second anniversary three days ago, giving
        // it a difference of -3.
        c.add(Calendar.YEAR, -2);
        c.add(Calendar.DAY_OF_MONTH, -3);
        String start = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.getTime());
        Milestone year = null;
        for (Milestone m : MilestoneCalculator.calculatePast(ctx, start)) {
            // The first year mark in the past list is kept; if there were none, year would stay
            // null and the next line would throw.
            if (m.isYear) { year = m; break; }
        }
        assertEquals("2 years", year.label);
        assertEquals(-3, year.diffFromToday);
        // The check requires an empty list of upcoming milestones for an unparseable date.
        assertFalse(MilestoneCalculator.calculateUpcoming(ctx, "not a date").size() > 0);
    }
}
