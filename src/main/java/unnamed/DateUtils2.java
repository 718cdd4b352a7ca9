package unnamed;

import android.content.Context;

import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils2 extends DateUtils {

    private static final long DAY = 24 * 60 * 60 * 1000;

    /**
     * Days together: the start day is day 1, or day 0 when the couple counts from zero.
     */
    public static int getDifferenceDays(Context context, String startDate) throws ParseException {
        int days = getDifferenceDays(startDate);
        if (days > 0 && UserDataManager.getInstance(context).getData().isCountZero()) {
            days--;
        }
        return days;
    }

    /**
     * The day count on the given date, counted as getDifferenceDays(Context, String) counts it.
     */
    public static int getDifferenceDays(Context context, String startDate, String date) throws ParseException {
        if (StringUtils.isNullOrEmpty(startDate)) {
            return 0;
        }
        int days = getDifferenceDays(startDate, date);
        return UserDataManager.getInstance(context).getData().isCountZero() ? days : days + 1;
    }

    /**
     * Whole days since a d/M/yyyy date; 0 on that day.
     */
    public static int getDifferenceDays2(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("d/M/yyyy");
        return (int) ((Calendar.getInstance().getTimeInMillis() - format.parse(date).getTime()) / DAY);
    }

    /**
     * Age in whole years today of someone born on a dd/MM/yyyy date; no birthday set is a
     * ParseException, as an unreadable one is.
     */
    public static String calculateAge(String birthday) throws ParseException {
        if (StringUtils.isNullOrEmpty(birthday)) {
            throw new ParseException("no birthday", 0);
        }
        Calendar born = Calendar.getInstance();
        born.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(birthday));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return String.valueOf(age);
    }
}
