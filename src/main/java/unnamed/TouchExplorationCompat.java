/*
 * Adapts a local listener interface to AccessibilityManager's touch exploration callbacks by
 * wrapping it. Removal works because it builds a new wrapper, which equals the registered one
 * whenever both wrap equal listeners.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

public abstract class TouchExplorationCompat {

    public static boolean addTouchExplorationListener ( AccessibilityManager manager, TouchExplorationListener listener) {
        // Returns the manager's result for adding the fresh wrapper.
        return manager.addTouchExplorationStateChangeListener(
                new TouchExplorationWrapper(listener));
    }
    public static boolean removeTouchExplorationListener ( AccessibilityManager manager, TouchExplorationListener listener) {
        return manager.removeTouchExplorationStateChangeListener(
                new TouchExplorationWrapper(listener));
    }
    /**
     * equals and hashCode delegate to the wrapped listener, so two wrappers around the same
     * listener are interchangeable for lookup and removal.
     */
    public static final class TouchExplorationWrapper implements AccessibilityManager.TouchExplorationStateChangeListener {
        public final TouchExplorationListener listener;
        public TouchExplorationWrapper(TouchExplorationListener listener) {
            this.listener = listener;
        }
        @Override
        public void onTouchExplorationStateChanged(boolean enabled) {
            // Forwards the new state unchanged to the wrapped listener.
            listener.onTouchExplorationStateChanged(enabled);
        }
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TouchExplorationWrapper)) return false;
            TouchExplorationWrapper that = (TouchExplorationWrapper) o;
            return listener.equals(that.listener);
        }
        @Override
        public int hashCode() {
            return listener.hashCode();
        }
    }
    public interface TouchExplorationListener {
        /**
         * Callback for when touch exploration state (enabled vs. disabled) has changed.
         *
         * @param enabled new state of touch exploration.
         */
        void onTouchExplorationStateChanged(boolean enabled);
    }
}
