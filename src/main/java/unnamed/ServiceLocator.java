/*
 * Abstract provider of a registry and a component factory; create() returns the default
 * implementation.
 */
package unnamed;

public abstract class ServiceLocator {
    public static ServiceLocator create() {
        return new DefaultServiceLocator();
    }

    public abstract Registry getRegistry();

    public abstract ComponentFactory getFactory();

    public static final class DefaultServiceLocator extends ServiceLocator {

        /**
         * Each locator builds its own registry once and returns that same instance on every call.
         */
        public final Registry registry = Registry.create();

        public DefaultServiceLocator() {
        }

        @Override
        public Registry getRegistry() {
            return registry;
        }

        @Override
        public ComponentFactory getFactory() {
            return ComponentFactory.getDefault();
        }
    }
}
