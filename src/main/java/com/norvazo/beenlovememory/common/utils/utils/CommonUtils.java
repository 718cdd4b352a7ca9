/*
 * Static helpers for reformatting date strings, formatting amounts in VND, hashing and
 * Base64-encoding strings, and small Android tasks such as opening the dialer and measuring views
 * or image resources. Parse failures in the date and currency helpers are caught and answered with
 * the unchanged input or 0. Those helpers print the stack trace only when DebugUtils.isDebug() is
 * true, while getDayOfWeek and hashMD5 print it every time. Most date patterns are built fresh on
 * each call.
 */
package com.norvazo.beenlovememory.common.utils.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.DebugUtils;

public class CommonUtils {

    /**
     * Matches strings such as 18:30 25/12/2020; this single instance is shared by every caller.
     */
    public static final SimpleDateFormat CLIENT_DATE_FORMAT = new SimpleDateFormat(
            "HH:mm dd/MM/yyyy");

    public static Locale VIETNAMESE_LOCAL = new Locale("vi", "VN");

    public static String CURRENCY_UNIT = "VND";

    public static String formatDateTime(String input, String sourceFormat,
                                        String targetFormat) {
        // Uses the default locale, unlike the six-argument overload. "2020-12-25" from yyyy-MM-dd
        // to dd/MM/yyyy gives "25/12/2020", and an unparseable input comes back as it was.
        SimpleDateFormat format = new SimpleDateFormat(sourceFormat);
        Date date;
        try {
            date = format.parse(input);
        } catch (ParseException e) {
            if (DebugUtils.isDebug())
                e.printStackTrace();
            return input;
        }

        format = new SimpleDateFormat(targetFormat);
        input = format.format(date);

        return input;
    }

    public static String formatDateTime(String input, String sourceFormat,
                                        String targetFormat, String targetToday, String targetYesterday,
                                        String targetThisWeek) {
        SimpleDateFormat format = new SimpleDateFormat(sourceFormat,
                VIETNAMESE_LOCAL);
        Date date;
        try {

            date = format.parse(input);
        } catch (ParseException e) {
            if (DebugUtils.isDebug())
                e.printStackTrace();
            return input;
        }

        Calendar now = new GregorianCalendar();
        Calendar yesterday = new GregorianCalendar();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Calendar inCal = new GregorianCalendar();
        inCal.setTime(date);

        // Picks the pattern by how near the date is: today first, then yesterday, then the same
        // week of the year, all only within the current year. Anything else uses targetFormat, and
        // a later date in the current week also takes targetThisWeek.
        if (now.get(Calendar.YEAR) == inCal.get(Calendar.YEAR)) {
            if (now.get(Calendar.DAY_OF_YEAR) == inCal
                    .get(Calendar.DAY_OF_YEAR)) {
                format = new SimpleDateFormat(targetToday, VIETNAMESE_LOCAL);
                input = format.format(date);
            } else {
                if (yesterday.get(Calendar.YEAR) == inCal.get(Calendar.YEAR)
                        && yesterday.get(Calendar.DAY_OF_YEAR) == inCal
                        .get(Calendar.DAY_OF_YEAR)) {
                    format = new SimpleDateFormat(targetYesterday,
                            VIETNAMESE_LOCAL);
                    input = format.format(date);
                } else {
                    // WEEK_OF_YEAR follows the default locale's first day of the week, so which
                    // days count as this week depends on that locale.
                    if (now.get(Calendar.WEEK_OF_YEAR) == inCal
                            .get(Calendar.WEEK_OF_YEAR)) {
                        format = new SimpleDateFormat(targetThisWeek,
                                VIETNAMESE_LOCAL);
                        input = format.format(date);
                    } else {
                        format = new SimpleDateFormat(targetFormat,
                                VIETNAMESE_LOCAL);
                        input = format.format(date);
                    }
                }
            }
        } else {
            format = new SimpleDateFormat(targetFormat, VIETNAMESE_LOCAL);
            input = format.format(date);
        }

        return input;
    }

    /**
     * Returns seconds since the epoch, not milliseconds, and 0 when parsing fails.
     */
    public static long convertDateTimeToLong(String dateTimeString,
                                              SimpleDateFormat simpleDateFormat) {
        long l = 0;
        try {
            l = simpleDateFormat.parse(dateTimeString).getTime() / 1000;
        } catch (ParseException e) {
            if (DebugUtils.isDebug())
                e.printStackTrace();
        }
        return l;
    }

    public static String formatCurrency(double money) {
        return formatCurrency(money, true);
    }

    public static String formatCurrency(double money, boolean showCurrencySymbol) {
        String s;

        // Zero and every negative amount print as 0.
        if (money <= 0) {
            s = (showCurrencySymbol ? "0 " + CURRENCY_UNIT : "0");
        } else {
            DecimalFormat fmt = new DecimalFormat("#,###.##");

            // Overrides the pattern's two decimals, so amounts round to whole units: 1234567.6
            // gives 1,234,568, using the default locale's grouping separator.
            fmt.setMaximumFractionDigits(0);

            s = (showCurrencySymbol ? fmt.format(money) + " " + CURRENCY_UNIT
                    : fmt.format(money));
        }

        return s;

    }

    /**
     * strCurrency must not be null, because Double.valueOf throws NullPointerException for it and
     * this catch takes only NumberFormatException. A non-numeric string comes back unchanged.
     */
    public static String formatCurrency(String strCurrency,
                                         boolean showCurrencySymbol) {
        double doubleValue;
        try {
            doubleValue = Double.valueOf(strCurrency);
        } catch (NumberFormatException e) {
            if (DebugUtils.isDebug())
                e.printStackTrace();
            return strCurrency;
        }

        strCurrency = formatCurrency(doubleValue, showCurrencySymbol);

        return strCurrency;
    }

    public static String formatCurrency(String strCurrency) {
        return formatCurrency(strCurrency, true);
    }

    /**
     * A String counts as missing when isNullOrEmpty holds, so valueOrDefault("null", "-") gives
     * "-". Any other type falls back only on null.
     */
    public static <T> T valueOrDefault(T value, T defaultValue) {
        if (value instanceof String) {
            String strValue = (String) value;
            if (CommonUtils.isNullOrEmpty(strValue)) {
                return defaultValue;
            } else {
                return value;
            }
        } else if (value != null) {
            return value;
        } else {
            return defaultValue;
        }
    }

    public static boolean isNullOrEmpty(CharSequence input) {
        // The literal text "null" counts as empty, but whitespace does not. "".equals matches only
        // a String, so an empty StringBuilder is not counted as empty.
        return input == null || "".equals(input) || "null".equals(input);
    }

    public static String getDayOfWeek(String mDate) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        String mDay = "";
        try {
            date = format.parse(mDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reads the weekday in GMT+7 while the parser used the device zone, so the result follows
        // the written date when the device is on GMT+7.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+7"));
        calendar.setTime(date);

        int mIndexDay = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value maps to its
        // Vietnamese name.
        switch (mIndexDay) {
            case 1:
                mDay = "Chủ nhật";
                break;
            case 2:
                mDay = "Thứ hai";
                break;
            case 3:
                mDay = "Thứ ba";
                break;
            case 4:
                mDay = "Thứ tư";
                break;
            case 5:
                mDay = "Thứ năm";
                break;
            case 6:
                mDay = "Thứ sáu";
                break;
            case 7:
                mDay = "Thứ bảy";
                break;
        }

        return mDay;
    }

    public static String hashMD5(String input) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset, so non-ASCII input is hashed as that
        // encoding's bytes.
        md.update(input.getBytes());

        byte byteData[] = md.digest();

        //convert the bytes to hex format
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < byteData.length; i++) {
            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, padding
            // each byte to two digits. 0x0a becomes "10a" and then "0a", giving a 32-character
            // lowercase digest.
            sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }

    public static String convertMilliSecondsToFormattedDate(String milliSeconds, String dateFormat, SimpleDateFormat simpleDateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        // milliSeconds must be a decimal epoch-millisecond string, or parseLong throws
        // NumberFormatException. The date is shown in the device time zone.
        calendar.setTimeInMillis(Long.parseLong(milliSeconds));
        return simpleDateFormat1.format(calendar.getTime());
    }

    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and places no call, so no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:".concat(phone)));
        context.startActivity(intent);
    }

    public static int getHeightOfView(View view) {
        // UNSPECIFIED is 0, so each spec means size 0 with no limit. The result is the view's
        // natural height, not one bounded by its parent.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    public static int[] getSizeImage(Context context,int image) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header, so no bitmap memory is allocated; the returned array holds the
        // height first, then the width.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), image, options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        return new int[] { imageHeight, imageWidth };
    }

    public static String encodeBase64(String string) {
        // NO_PADDING drops the trailing = signs but still wraps lines and ends with a newline,
        // which the replaceAll calls strip, so "ab" encodes to "YWI".
        String tmp = Base64.encodeToString(string.getBytes(),
                Base64.NO_PADDING);
        String result ="";
        if (!CommonUtils.isNullOrEmpty(tmp)) {
            try {
                result = tmp.replaceAll("[\r\n]+", "")
                        .replaceAll("\\s+", "");
            } catch (Exception e) {
                result = tmp;
            }
        }
        return result;
    }

}
