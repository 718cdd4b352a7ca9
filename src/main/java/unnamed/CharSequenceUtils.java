/*
 * Reports whether a character sequence is null or has zero length.
 */
package unnamed;

public abstract class CharSequenceUtils {
    public static boolean isNullOrEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
