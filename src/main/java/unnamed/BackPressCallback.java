package unnamed;

/**
 * A back-press callback for the activity's OnBackPressedDispatcher.
 */
public abstract class BackPressCallback extends androidx.activity.OnBackPressedCallback {

    public BackPressCallback(boolean enabled) {
        super(enabled);
    }
}
