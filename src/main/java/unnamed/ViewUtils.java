package unnamed;

import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

public class ViewUtils {

    /**
     * Lets the text shrink from max down to min size (in the given unit) to fit its box.
     */
    public static void applyStyle(TextView textView, int min, int max, int step, int unit) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, min, max, step, unit);
    }
}
