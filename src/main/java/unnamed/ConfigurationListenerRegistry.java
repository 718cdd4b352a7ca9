package unnamed;

/**
 * An interface for registering to listen to configuration changes.
 */
public interface ConfigurationListenerRegistry {

    /**
     * Adds a listener to be notified of configuration changes.
     * @param listener A listener to be notified.
     */
    void addOnConfigurationChangedListener(androidx.core.util.Consumer<android.content.res.Configuration> listener);

    /**
     * Removes a previously added listener to be notified of configuration changes.
     * @param listener A listener to be unregistered.
     */
    void removeOnConfigurationChangedListener(androidx.core.util.Consumer<android.content.res.Configuration> listener);

}
