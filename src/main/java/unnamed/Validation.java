/*
 * Static argument checks that return the value unchanged when it is valid and throw otherwise, so
 * they can wrap an expression inline.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

public abstract class Validation {
    /**
     * Both bounds are inclusive: checkInRange(5, 0, 10, "x") returns 5, while 11 throws "x is out
     * of range of [0, 10] (too high)".
     */
    public static long checkInRange(long value, long min, long max, String description) {
        if (value < min) {
            throw new IllegalArgumentException(
                    String.format(
                            Locale.US,
                            "%s is out of range of [%d, %d] (too low)",
                            description,
                            min,
                            max));
        }

        if (value > max) {
            throw new IllegalArgumentException(
                    String.format(
                            Locale.US,
                            "%s is out of range of [%d, %d] (too high)",
                            description,
                            min,
                            max));
        }

        return value;
    }

    /**
     * Zero passes, and the description becomes the entire exception message.
     */
    public static int checkNonNegativeInt(int value, String description) {
        if (value >= 0) {
            return value;
        } else {
            throw new IllegalArgumentException(description);
        }
    }

    public static long checkNonNegativeLong(long value, String description) {
        if (value >= 0) {
            return value;
        } else {
            throw new IllegalArgumentException(description);
        }
    }

    /**
     * Unlike checkNonNegativeLong, this rejects zero.
     */
    public static long checkPositiveLong(long value, String description) {
        if (value > 0) {
            return value;
        } else {
            throw new IllegalArgumentException(description);
        }
    }

    public static CharSequence checkNotEmpty(CharSequence value) {
        // TextUtils.isEmpty is true for both null and zero length, and either throws with no
        // message.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException();
        }

        return value;
    }

    public static Object checkObjectNotNull(Object value) {
        // getClass dereferences the value, so null throws a NullPointerException that has no
        // message.
        value.getClass();
        return value;
    }

    public static Object checkNotNullWithMessage(Object value, Object errorMessage) {
        if (value == null) {
            // String.valueOf turns a null message into the text "null".
            throw new NullPointerException(String.valueOf(errorMessage));
        }

        return value;
    }

}
