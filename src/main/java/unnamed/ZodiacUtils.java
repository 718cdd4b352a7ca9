package unnamed;

import android.content.Context;

import com.norvazo.beenlovememory.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The sun sign of a d/M/yyyy birthday: its name and badge icon.
 */
public class ZodiacUtils {

    // First day of each sign, in the order of R.array.home_zodiac_names (Capricorn first)
    private static final int[][] STARTS = {
            {1, 1}, {1, 20}, {2, 19}, {3, 21}, {4, 20}, {5, 21}, {6, 21},
            {7, 23}, {8, 23}, {9, 23}, {10, 23}, {11, 22}, {12, 22}};

    public static class Zodiac {
        public String name;
        public int icon;

        Zodiac(String name, int icon) {
            this.name = name;
            this.icon = icon;
        }
    }

    public static Zodiac calculateZodiac(Context context, String birthday) throws ParseException {
        Calendar born = Calendar.getInstance();
        born.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(birthday));
        int month = born.get(Calendar.MONTH) + 1;
        int day = born.get(Calendar.DAY_OF_MONTH);
        int sign = 0;
        for (int i = 0; i < STARTS.length; i++) {
            if (month > STARTS[i][0] || (month == STARTS[i][0] && day >= STARTS[i][1])) {
                sign = i;
            }
        }
        String[] names = context.getResources().getStringArray(R.array.home_zodiac_names);
        return new Zodiac(names[sign % 12], R.drawable.ic_zodiac_badge);
    }
}
