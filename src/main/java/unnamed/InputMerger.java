package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;

import java.util.List;

/**
 * Merges a list of input {@link Data} objects into a single {@link Data}.
 */

public abstract class InputMerger {

    public static final String TAG = Logger3.createTag("InputMerger");

    /**
     * Merges the inputs.
     *
     * @param inputs The list of input {@link Data}
     * @return The merged {@link Data}
     */
    @NonNull
    public abstract Data merge(@NonNull List<Data> inputs);

    /**
     * Creates an instance of the specified {@link InputMerger} subclass.
     *
     * @param className The class name of the {@link InputMerger}
     * @return An instance of the the specified class, else {@code null}
     */
    @Nullable
    public static InputMerger fromClassName(@Nullable String className) {
        try {
            // A null className makes Class.forName throw, which is caught below, so the method
            // returns null instead of throwing.
            Class<?> clazz = Class.forName(className);
            // Needs an accessible no-argument constructor. A class that is not an InputMerger
            // fails this cast and is also logged and turned into null.
            return (InputMerger) clazz.newInstance();
        } catch (Exception e) {
            Logger3.get().error(TAG, "Trouble instantiating + " + className, e);
        }
        return null;
    }
}
