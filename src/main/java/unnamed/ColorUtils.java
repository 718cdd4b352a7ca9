package unnamed;

import androidx.core.content.ContextCompat;

public class ColorUtils extends ContextCompat {
}
