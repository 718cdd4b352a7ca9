/*
 * Exposes one fixed int constant, mdtp_theme_dark, as a static field.
 */
package unnamed;

public abstract class DatePickerThemes {
    public static final int mdtp_theme_dark = 2130969549;
}
