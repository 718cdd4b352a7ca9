/*
 * Builds the couple's milestone lists from a dd/MM/yyyy start date. Both public methods parse the
 * date, take today at midnight and count days since the start, then produce 100-day marks and
 * yearly anniversaries through dayMilestone and create, which fill in the label, formatted date
 * and weekday. Each milestone's diffFromToday decides whether it is upcoming or past and sets the
 * sort order. No state is kept between calls; each call reads the clock and the default locale
 * anew.
 */
package unnamed;

import android.content.Context;

import com.norvazo.beenlovememory.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MilestoneCalculator {

    private static final int DAY_STEP = 100;
    private static final int UPCOMING_DAYS = 5;
    private static final int UPCOMING_YEARS = 2;
    private static final int PAST_MAX = 10;
    /**
     * One day in milliseconds, the divisor in daysBetween.
     */
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;

    /**
     * Today's and the coming milestones, nearest first: the next five 100-day marks and the next two
     * anniversaries. The start day counts as day 1, so "100 days" falls on start + 99 days.
     */
    public static List<Milestone> calculateUpcoming(Context context, String startDate) {
        List<Milestone> list = new ArrayList<>();
        Calendar start = parse(startDate);
        // A null, empty or unparsable start date gives an empty list instead of an error.
        if (start == null) {
            return list;
        }
        Calendar today = today();
        // The start day itself is day 1: a start of 1 March and a today of 10 March give 9 + 1 =
        // 10.
        int dayCount = daysBetween(start, today) + 1;
        // Rounds dayCount up to a multiple of 100, never below 100. dayCount 250 gives (250 + 99)
        // / 100 = 3, so the mark is 300; dayCount 300 gives mark 300 with diff 0, so a mark
        // falling today is included. Before the start date, max keeps the first mark at 100.
        int mark = Math.max(1, (dayCount + DAY_STEP - 1) / DAY_STEP) * DAY_STEP;
        for (int i = 0; i < UPCOMING_DAYS; i++, mark += DAY_STEP) {
            // diff counts days until the mark: mark 300 with dayCount 250 is 50 days ahead.
            list.add(dayMilestone(context, start, mark, mark - dayCount));
        }
        int added = 0;
        // Walks the anniversaries from year 1 upward and skips the passed ones until two are
        // collected. It ends because each later year lies further ahead.
        for (int year = 1; added < UPCOMING_YEARS; year++) {
            // The clone keeps the shared start calendar from shifting between iterations.
            Calendar date = (Calendar) start.clone();
            // A start on 29 February lands on 28 February in non-leap years, because Calendar.add
            // clamps the day.
            date.add(Calendar.YEAR, year);
            // Measured from today to the anniversary, so 0 means it falls today and counts as
            // upcoming.
            int diff = daysBetween(today, date);
            if (diff >= 0) {
                list.add(create(context, date, year, true, diff));
                added++;
            }
        }
        // Merges both kinds nearest first. The sort is stable, so a mark and an anniversary on the
        // same day keep their insertion order.
        Collections.sort(list, (a, b) -> Integer.compare(a.diffFromToday, b.diffFromToday));
        return list;
    }

    /**
     * The milestones already passed, most recent first, at most ten.
     */
    public static List<Milestone> calculatePast(Context context, String startDate) {
        List<Milestone> list = new ArrayList<>();
        Calendar start = parse(startDate);
        if (start == null) {
            return list;
        }
        Calendar today = today();
        int dayCount = daysBetween(start, today) + 1;
        // Only marks strictly before today are taken; a mark falling today goes to the upcoming
        // list instead.
        for (int mark = DAY_STEP; mark < dayCount; mark += DAY_STEP) {
            list.add(dayMilestone(context, start, mark, mark - dayCount));
        }
        // Stops at the first anniversary that is today or still ahead, so nothing is added before
        // the first anniversary.
        for (int year = 1; ; year++) {
            Calendar date = (Calendar) start.clone();
            date.add(Calendar.YEAR, year);
            int diff = daysBetween(today, date);
            if (diff >= 0) {
                break;
            }
            list.add(create(context, date, year, true, diff));
        }
        // Descending diff puts the most recent milestone, the one closest to zero, first, so the
        // cut below keeps the latest ten.
        Collections.sort(list, (a, b) -> Integer.compare(b.diffFromToday, a.diffFromToday));
        // subList is a view of the list, so it is copied into a list of its own.
        return list.size() > PAST_MAX ? new ArrayList<>(list.subList(0, PAST_MAX)) : list;
    }

    private static Milestone dayMilestone(Context context, Calendar start, int mark, int diff) {
        Calendar date = (Calendar) start.clone();
        // mark - 1 because the start is day 1: mark 100 from 1 March lands on 8 June in a non-leap
        // year.
        date.add(Calendar.DAY_OF_MONTH, mark - 1);
        return create(context, date, mark, false, diff);
    }

    private static Milestone create(Context context, Calendar date, int number, boolean isYear, int diff) {
        Milestone m = new Milestone();
        String unit;
        if (isYear) {
            // The singular unit is used only for the first anniversary; day marks always use the
            // plural resource.
            unit = context.getString(number == 1 ? R.string.milestones_unit_year : R.string.milestones_unit_years);
        } else {
            unit = context.getString(R.string.milestones_unit_days);
        }
        m.label = number + " " + unit;
        // The formatters follow the device locale, so the weekday name comes out localised.
        m.dateFormatted = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date.getTime());
        m.weekday = new SimpleDateFormat("EEEE", Locale.getDefault()).format(date.getTime());
        m.diffFromToday = diff;
        m.isYear = isYear;
        return m;
    }

    private static Calendar parse(String startDate) {
        if (startDate == null || startDate.isEmpty()) {
            return null;
        }
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields such as 32/01/2020
            // roll over instead of failing.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            Calendar start = Calendar.getInstance();
            start.setTime(format.parse(startDate));
            return start;
        } catch (ParseException e) {
            return null;
        }
    }

    private static Calendar today() {
        Calendar today = Calendar.getInstance();
        // Clears the time of day so that today and the parsed start both sit at midnight, which
        // daysBetween needs.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    // Both dates are at midnight; rounding absorbs a daylight-saving hour.
    private static int daysBetween(Calendar from, Calendar to) {
        return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (double) DAY_MS);
    }
}
