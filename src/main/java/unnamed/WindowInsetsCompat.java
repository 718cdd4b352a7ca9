package unnamed;

import androidx.core.graphics.Insets;

/**
 * The insets a view is given, as handed to a WindowInsetsHelper listener.
 */
public final class WindowInsetsCompat {

    final androidx.core.view.WindowInsetsCompat insets;

    WindowInsetsCompat(androidx.core.view.WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public Insets getInsets(int typeMask) {
        return insets.getInsets(typeMask);
    }

    public static final class Type {

        private Type() {
        }

        public static int systemBars() {
            return androidx.core.view.WindowInsetsCompat.Type.systemBars();
        }
    }
}
