package unnamed;

import androidx.core.graphics.Insets;

/**
 * Inset sizes in pixels on each side.
 */
public final class Insets2 {

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    Insets2(Insets insets) {
        left = insets.left;
        top = insets.top;
        right = insets.right;
        bottom = insets.bottom;
    }
}
