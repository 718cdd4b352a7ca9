package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class StringUtils {

    /**
     * Result is in seconds; 0 when the text does not parse.
     */
    public static long convertDateTimeToLong(String dateTimeString, SimpleDateFormat simpleDateFormat) {
        long l = 0;
        try {
            l = simpleDateFormat.parse(dateTimeString).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }
}
