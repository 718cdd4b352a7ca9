/*
 * Converts a Gregorian date to a lunar day, month and year. Dates become integer day numbers;
 * newMoonDay gives the day a lunation begins and sunLongitude the 30-degree sector the sun is in.
 * fromSolar finds the month start, anchors it to the eleventh months around it and counts months
 * from there.
 */
package unnamed;

/** Solar to Vietnamese lunar date (UTC+7), by the new-moon and solar-longitude method. */
public final class LunarCalendar {

    /**
     * Added in hours before flooring, so each day boundary is local time.
     */
    private static final double TZ = 7.0;

    private LunarCalendar() {}

    private static int jdFromDate(int dd, int mm, int yy) {
        // Counting years from March puts the leap day last; e.g. 1 January 2000 gives a=1, y=6799,
        // m=10 and day number 2451545.
        int a = (14 - mm) / 12;
        int y = yy + 4800 - a;
        int m = mm + 12 * a - 3;
        int jd = dd + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
        // Below that day number the formula drops the y/100 and y/400 terms.
        if (jd < 2299161) jd = dd + (153 * m + 2) / 5 + 365 * y + y / 4 - 32083;
        return jd;
    }

    private static int newMoonDay(int k) {
        double t = k / 1236.85, t2 = t * t, t3 = t2 * t, dr = Math.PI / 180;
        double jd1 = 2415020.75933 + 29.53058868 * k + 0.0001178 * t2 - 0.000000155 * t3
                + 0.00033 * Math.sin((166.56 + 132.87 * t - 0.009173 * t2) * dr);
        double m = 359.2242 + 29.10535608 * k - 0.0000333 * t2 - 0.00000347 * t3;
        double mpr = 306.0253 + 385.81691806 * k + 0.0107306 * t2 + 0.00001236 * t3;
        double f = 21.2964 + 390.67050646 * k - 0.0016528 * t2 - 0.00000239 * t3;
        double c1 = (0.1734 - 0.000393 * t) * Math.sin(m * dr) + 0.0021 * Math.sin(2 * dr * m)
                - 0.4068 * Math.sin(mpr * dr) + 0.0161 * Math.sin(dr * 2 * mpr) - 0.0004 * Math.sin(dr * 3 * mpr)
                + 0.0104 * Math.sin(dr * 2 * f) - 0.0051 * Math.sin(dr * (m + mpr)) - 0.0074 * Math.sin(dr * (m - mpr))
                + 0.0004 * Math.sin(dr * (2 * f + m)) - 0.0004 * Math.sin(dr * (2 * f - m))
                - 0.0006 * Math.sin(dr * (2 * f + mpr)) + 0.0010 * Math.sin(dr * (2 * f - mpr))
                + 0.0005 * Math.sin(dr * (2 * mpr + m));
        double deltat = t < -11 ? 0.001 + 0.000839 * t + 0.0002261 * t2 - 0.00000845 * t3 - 0.000000081 * t * t3
                : -0.000278 + 0.000265 * t + 0.000262 * t2;
        return (int) Math.floor(jd1 + c1 - deltat + 0.5 + TZ / 24);
    }

    private static int sunLongitude(int jdn) {
        double t = (jdn - 2451545.5 - TZ / 24) / 36525, t2 = t * t, dr = Math.PI / 180;
        double m = 357.52910 + 35999.05030 * t - 0.0001559 * t2 - 0.00000048 * t * t2;
        double l0 = 280.46645 + 36000.76983 * t + 0.0003032 * t2;
        double dl = (1.914600 - 0.004817 * t - 0.000014 * t2) * Math.sin(dr * m)
                + (0.019993 - 0.000101 * t) * Math.sin(dr * 2 * m) + 0.000290 * Math.sin(dr * 3 * m);
        double l = (l0 + dl) * dr;
        l = l - Math.PI * 2 * Math.floor(l / (Math.PI * 2));
        // Longitude is wrapped into [0, 2π) and cut into twelve π/6 sectors, so the result is 0 to
        // 11; π gives 6.
        return (int) Math.floor(l / Math.PI * 6);
    }

    private static int lunarMonth11(int yy) {
        int off = jdFromDate(31, 12, yy) - 2415021;
        int k = (int) Math.floor(off / 29.530588853);
        int nm = newMoonDay(k);
        // A new moon with the sun already in sector 9 or later is too late, so the previous
        // lunation is taken.
        if (sunLongitude(nm) >= 9) nm = newMoonDay(k - 1);
        return nm;
    }

    private static int leapMonthOffset(int a11) {
        int k = (int) Math.floor((a11 - 2415021.076998695) / 29.530588853 + 0.5);
        int last, i = 1;
        int arc = sunLongitude(newMoonDay(k + i));
        do {
            last = arc;
            i++;
            // Stops at the first month starting in the same sector as the one before, returning at
            // most 13.
            arc = sunLongitude(newMoonDay(k + i));
        } while (arc != last && i < 14);
        return i - 1;
    }

    /** Returns {day, month, year} of the lunar date. */
    public static int[] fromSolar(int dd, int mm, int yy) {
        int dayNumber = jdFromDate(dd, mm, yy);
        int k = (int) Math.floor((dayNumber - 2415021.076998695) / 29.530588853);
        int monthStart = newMoonDay(k + 1);
        if (monthStart > dayNumber) monthStart = newMoonDay(k);
        int a11 = lunarMonth11(yy), b11 = a11, lunarYear;
        // A month starting on or before this year's eleventh month belongs to lunar year yy, so
        // a11 moves back a year; otherwise b11 moves forward.
        if (a11 >= monthStart) {
            lunarYear = yy;
            a11 = lunarMonth11(yy - 1);
        } else {
            lunarYear = yy + 1;
            b11 = lunarMonth11(yy + 1);
        }
        int lunarDay = dayNumber - monthStart + 1;
        // Lunar months last 29 or 30 days, so dividing by 29 counts whole months since a11.
        int diff = (monthStart - a11) / 29;
        int lunarMonth = diff + 11;
        // More than 365 days between two eleventh months means 13 months; from the leap month on,
        // numbers drop by one, so the leap month shares the number of the month before it.
        if (b11 - a11 > 365) {
            int leapDiff = leapMonthOffset(a11);
            if (diff >= leapDiff) lunarMonth = diff + 10;
        }
        if (lunarMonth > 12) lunarMonth -= 12;
        // Months 11 and 12 within four months after a11 belong to the earlier lunar year; e.g.
        // diff 1 gives month 12 of lunarYear-1.
        if (lunarMonth >= 11 && diff < 4) lunarYear -= 1;
        return new int[]{lunarDay, lunarMonth, lunarYear};
    }
}
