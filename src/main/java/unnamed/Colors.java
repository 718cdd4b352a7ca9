package unnamed;

public abstract class Colors {
    /** Returns the color with its RGB kept and its alpha byte replaced by the given alpha. */
    public static int withAlpha(int color, int alpha) {
        // Alpha must be 0–255; e.g. (0xFF112233, 0x80) gives 0x80112233.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
