package unnamed;

import android.graphics.Color;

public class DialogOptions {
    public final int backgroundColor;
    public final boolean showMessage;

    public DialogOptions(int backgroundColor, boolean showMessage) {
        this.backgroundColor = backgroundColor;
        this.showMessage = showMessage;
    }

    public static class Companion {

        /**
         * A spinner on a transparent window, no text.
         */
        public static DialogOptions defaultOptions() {
            return new DialogOptions(Color.TRANSPARENT, false);
        }
    }
}
