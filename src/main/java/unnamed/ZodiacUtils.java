/*
 * Maps a birthday to a sign name: the date is parsed, and its month and day pick an index into
 * NAMES through START_DAYS; every sign gets the same icon drawable.
 */
package unnamed;

import android.content.Context;

import com.norvazo.beenlovememory.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Western sun sign of a birthday ("d/M/yyyy").
 */
public class ZodiacUtils {

    private static final int[] NAMES = {R.string.zodiac_capricorn, R.string.zodiac_aquarius, R.string.zodiac_pisces,
            R.string.zodiac_aries, R.string.zodiac_taurus, R.string.zodiac_gemini, R.string.zodiac_cancer,
            R.string.zodiac_leo, R.string.zodiac_virgo, R.string.zodiac_libra, R.string.zodiac_scorpio,
            R.string.zodiac_sagittarius};
    // Day of the month on which the next sign begins, for January to December.
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 21, 23, 23, 23, 23, 22, 22};

    public static class Zodiac {
        public String name;
        public int icon;
    }

    public static Zodiac calculateZodiac(Context context, String birthday) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(birthday));
        int month = calendar.get(Calendar.MONTH);
        // Before the month's start day the sign is the one at the month's own index, and from that
        // day on it is the next one; for example 25/03 gives month 2 and 25 ≥ 21, so index 3
        // (Aries), and 25/12 gives month 11 and 25 ≥ 22, so (11 + 1) % 12 = 0 (Capricorn).
        int index = calendar.get(Calendar.DAY_OF_MONTH) < START_DAYS[month] ? month : (month + 1) % 12;

        Zodiac zodiac = new Zodiac();
        zodiac.name = context.getString(NAMES[index]);
        zodiac.icon = R.drawable.ic_zodiac_sign;
        return zodiac;
    }
}
