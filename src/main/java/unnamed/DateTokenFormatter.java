package unnamed;

import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Fills date-based placeholders such as {@code {days}} into strings, using
 * the locally saved start date.
 */
public final class DateTokenFormatter {

    /**
     * fill replaces exactly these tokens, and uses() scans this list. A new token must go in both
     * places.
     */
    private static final String[] TOKENS = {"{days}", "{hours}", "{weeks}", "{months}", "{yearNo}", "{start}", "{next}", "{left}"};
    /**
     * Only read and written inside the synchronized values().
     */
    private static Snapshot cached;

    private DateTokenFormatter() {
    }

    public static final class Snapshot {
        String data;
        int day;
        int days;
        int months;
        String start = "";

        private Snapshot() {
        }
    }

    /**
     * Quick check so callers can skip the work for the common case.
     */
    public static boolean uses(String text) {
        if (text == null || text.indexOf('{') < 0) return false;
        for (String token : TOKENS) {
            if (text.contains(token)) return true;
        }
        return false;
    }

    public static String fill(Context context, String text) {
        // Text with no known token comes back unchanged, including null.
        if (!uses(text)) return text;
        Snapshot c = values(context);
        // Next upside multiple of a hundred (99 -> 100, 100 -> 200); {left}
        // is the distance to it.
        int next = (c.days / 100 + 1) * 100;
        return text
                .replace("{days}", String.valueOf(c.days))
                .replace("{hours}", String.valueOf((long) c.days * 24))
                // Whole counts (floor), no rounding.
                .replace("{weeks}", String.valueOf(c.days / 7))
                .replace("{months}", String.valueOf(c.months))
                // The current year number since the start date (1-based).
                .replace("{yearNo}", String.valueOf(c.months / 12 + 1))
                .replace("{start}", c.start)
                .replace("{next}", String.valueOf(next))
                .replace("{left}", String.valueOf(next - c.days));
    }

    /**
     * Stamp of the current day count and start date.
     */
    public static String stamp(Context context) {
        Snapshot c = values(context);
        // Changes when the day count or start date changes. The part after "@" is empty if no
        // start date could be read.
        return c.days + "@" + c.start;
    }

    private static Calendar start(Context context) {
        try {
            CoupleData data = UserDataManager.getInstance(context).getData();
            // Returns null if nothing is saved or the saved date cannot be parsed.
            if (data == null || data.getDateStart() == null) return null;
            // Saved format is dd/MM/yyyy.
            Date d = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(data.getDateStart());
            if (d == null) return null;
            Calendar start = Calendar.getInstance();
            start.setTime(d);
            return start;
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Snapshot of the saved-date values, recomputed at most once per saved
     * data per day.
     */
    private static synchronized Snapshot values(Context context) {
        String data = com.norvazo.beenlovememory.common.utils.utils.PreferencesUtils.getInstance().getString(context, "DATA_STORAGE", "DATA");
        Calendar now = Calendar.getInstance();
        // Year Y and day-of-year D give Y*1000+D. This is unique per day because D is at most 366.
        int day = now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
        // The snapshot is reused only while both the day and the raw saved data are unchanged.
        if (cached != null && cached.day == day && cached.data.equals(data)) {
            return cached;
        }
        Snapshot c = new Snapshot();
        c.data = data;
        c.day = day;
        // If the start date cannot be parsed, months stays 0 and start stays empty, but days is
        // still computed.
        c.days = days(context);
        Calendar start = start(context);
        if (start != null) {
            Calendar n = Calendar.getInstance();
            int months = (n.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
                    + n.get(Calendar.MONTH) - start.get(Calendar.MONTH);
            // Subtract the partial month when the saved DAY hasn't come around
            // yet this month (eg. started Apr 15, today May 10 -> 0, not 1).
            if (n.get(Calendar.DAY_OF_MONTH) < start.get(Calendar.DAY_OF_MONTH))
                months -= 1;
            // Clamped so that a start date in the future gives 0 months.
            c.months = Math.max(0, months);
            c.start = new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(start.getTime());
        }
        cached = c;
        return c;
    }

    public static int days(Context context) {
        try {
            CoupleData data = UserDataManager.getInstance(context).getData();
            if (data == null) return 0;
            // A negative difference is clamped to 0. Parse and runtime failures also give 0.
            return Math.max(0, DateUtils.getDifferenceDays(context, data.getDateStart()));
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }
}
