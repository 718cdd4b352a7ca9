package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Sets a listener for the window insets a view receives. A null view (a layout without the
 * looked-up id) gets no listener.
 */
public final class WindowInsetsHelper {

    public interface Listener {
        WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
    }

    private WindowInsetsHelper() {
    }

    public static void setOnApplyWindowInsetsListener(View view, Listener listener) {
        if (view == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(view,
                (v, insets) -> listener.onApplyWindowInsets(v, new WindowInsetsCompat(insets)).insets);
    }

    public static void applyInsetsListener(View view, Listener listener) {
        setOnApplyWindowInsetsListener(view, listener);
    }

    public static void applyWindowInsets(View view, Listener listener) {
        setOnApplyWindowInsetsListener(view, listener);
    }
}
