package unnamed;

/**
 * A back-press callback for the activity's OnBackPressedDispatcher.
 */
public abstract class OnBackPressedCallback extends androidx.activity.OnBackPressedCallback {

    public OnBackPressedCallback(boolean enabled) {
        super(enabled);
    }
}
