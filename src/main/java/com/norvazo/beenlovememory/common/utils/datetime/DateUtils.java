/*
 * Turns dd/MM/yyyy date strings into day counts, elapsed periods, ages and localized day and month
 * names. The plain getDifferenceDays overloads do the millisecond arithmetic. The Context
 * overloads build on them and read a count-from-zero flag from UserDataManager to shift the result
 * by one. Parsed dates fall at midnight in the default time zone, and each method makes its own
 * SimpleDateFormat.
 */
package com.norvazo.beenlovememory.common.utils.datetime;

import android.content.Context;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.common.utils.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.Interval;
import org.joda.time.Period;

import unnamed.DatePeriod;
import unnamed.StringUtils;
import unnamed.UserDataManager;

public class DateUtils {

    public static int getDifferenceDays(String startDate) throws ParseException {
        int difference = 0;
        if (!CommonUtils.isNullOrEmpty(startDate)) {
            SimpleDateFormat FORMAT = new SimpleDateFormat("dd/MM/yyyy");
            // Integer division drops the part of today already gone, and the +1 makes the start
            // day day 1. Starting yesterday at midnight with the time now 15:00 gives 39 hours,
            // which is 1 whole day, so the result is 2.
            long diffDays = (Calendar.getInstance().getTimeInMillis() - FORMAT.parse(startDate).getTime()) / (24 * 60 * 60 * 1000) + 1;
            difference = (int) diffDays;
        }
        return difference;
    }

    /**
     * Both dates parse to midnight, so the result is a plain day count with no +1: 01/01/2020 to
     * 03/01/2020 gives 2. Only startDate is checked for empty.
     */
    public static int getDifferenceDays(String startDate, String dateNow) throws ParseException {
        int difference = 0;
        if (!CommonUtils.isNullOrEmpty(startDate)) {
            SimpleDateFormat FORMAT = new SimpleDateFormat("dd/MM/yyyy");
            long diffDays = (FORMAT.parse(dateNow).getTime() - FORMAT.parse(startDate).getTime()) / (24 * 60 * 60 * 1000);
            difference = (int) diffDays;
        }
        return difference;
    }

    /**
     * Returns the next multiple of 100 strictly above day, never less than 100: 250 gives 300, 300
     * gives 400, and 0 or a negative day gives 100.
     */
    public static int getMileStoneDay(int day) {
        int mile = 0;
        do {
            mile += 100;
        } while (mile <= day);
        return mile;
    }

    /**
     * Any failure yields an empty DatePeriod, through the outer catch. That covers an
     * unparseable date (endDate stays null) and a start after now, which Joda's Interval rejects.
     */
    public static DatePeriod printDifference(String dateStart) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date endDate = null;
        Calendar now = Calendar.getInstance();
        DatePeriod model;
        try {
            try {
                endDate = simpleDateFormat.parse(dateStart);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Joda's default period type splits days into weeks, so dates 17 days apart come out
            // as 2 weeks and 3 days, not 17 days.
            Interval interval = new Interval(endDate.getTime(), now.getTimeInMillis());
            Period period = interval.toPeriod();
            model = new DatePeriod(period.getYears(), period.getMonths(), period.getWeeks(), period.getDays(), period.getHours(), period.getMinutes(), period.getSeconds());
        } catch (Exception e) {
            model = new DatePeriod();
        }
        return model;
    }


    public static String getDayOfWeek(Context context) {
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        String weekDay = "";
        String[] arrDayOfWeek = context.getResources()
                .getStringArray(R.array.arr_day_of_week);
        if (Calendar.MONDAY == dayOfWeek) {
            weekDay = arrDayOfWeek[0];
        } else if (Calendar.TUESDAY == dayOfWeek) {
            weekDay = arrDayOfWeek[1];
        } else if (Calendar.WEDNESDAY == dayOfWeek) {
            weekDay = arrDayOfWeek[2];
        } else if (Calendar.THURSDAY == dayOfWeek) {
            weekDay = arrDayOfWeek[3];
        } else if (Calendar.FRIDAY == dayOfWeek) {
            weekDay = arrDayOfWeek[4];
        } else if (Calendar.SATURDAY == dayOfWeek) {
            weekDay = arrDayOfWeek[5];
        } else if (Calendar.SUNDAY == dayOfWeek) {
            weekDay = arrDayOfWeek[6];
        }
        return weekDay;
    }

    /**
     * month is 1-based, so 1 reads arrMonth[0]; a Calendar.MONTH value is 0-based and needs +1
     * before it is passed here. Values outside 1 to 12 give an empty string.
     */
    public static String getMonthString(Context context, int month) {
        String month_string = "";
        String[] arrMonth = context.getResources()
                .getStringArray(R.array.arr_month_of_year);

        if (month == 1) {
            month_string = arrMonth[0];
        } else if (month == 2) {
            month_string = arrMonth[1];
        } else if (month == 3) {
            month_string = arrMonth[2];
        } else if (month == 4) {
            month_string = arrMonth[3];
        } else if (month == 5) {
            month_string = arrMonth[4];
        } else if (month == 6) {
            month_string = arrMonth[5];
        } else if (month == 7) {
            month_string = arrMonth[6];
        } else if (month == 8) {
            month_string = arrMonth[7];
        } else if (month == 9) {
            month_string = arrMonth[8];
        } else if (month == 10) {
            month_string = arrMonth[9];
        } else if (month == 11) {
            month_string = arrMonth[10];
        } else if (month == 12) {
            month_string = arrMonth[11];
        }
        return month_string;
    }

    /**
     * 24 * 60 * 60 * 1000 is 86,400,000, small enough for the int product before it widens to
     * long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000;

    /**
     * Days together: the start day is day 1, or day 0 when the couple counts from zero.
     */
    public static int getDifferenceDays(Context context, String startDate) throws ParseException {
        int days = getDifferenceDays(startDate);
        // The days > 0 test keeps an empty start date at 0 instead of -1.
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
        // The two-date count has no +1 of its own, so it is added here unless counting from zero.
        // With start and date both 01/01/2020 the result is 1, or 0 when counting from zero.
        return UserDataManager.getInstance(context).getData().isCountZero() ? days : days + 1;
    }

    /**
     * Whole days since a d/M/yyyy date; 0 on that day.
     */
    public static int daysSince(String date) throws ParseException {
        // d/M/yyyy also accepts two-digit fields, so 5/3/2021 and 05/03/2021 both parse. The
        // division truncates, so yesterday's date gives 1 all day.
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
        // Takes a year off when this year's birthday has not come yet. Born 20/06/1990 with today
        // 10/06/2024 gives 34 - 1 = 33; on 20/06 itself it stays 34.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return String.valueOf(age);
    }
}
