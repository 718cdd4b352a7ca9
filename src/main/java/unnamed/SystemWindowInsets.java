package unnamed;

/**
 * Inset type masks, the same as WindowInsetsCompat.Type.
 */
public final class SystemWindowInsets {

    private SystemWindowInsets() {
    }

    public static final class Type {

        private Type() {
        }

        public static int systemBars() {
            return WindowInsetsCompat.Type.systemBars();
        }
    }
}
