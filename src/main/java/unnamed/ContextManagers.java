package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds the singleton {@link ContextManager}, preferring the OpenTelemetry shim implementation
 * when it can be loaded.
 */
public abstract class ContextManagers {

  public static final Logger LOG = Logger.getLogger(ContextManagers.class.getName());
  /**
   * Built once during class initialization. Any exception that escapes createManager fails
   * initialization of this class.
   */
  public static final ContextManager manager = createManager(ContextManager.class.getClassLoader());

  /**
   * Returns the current {@link ScopedContext} from the singleton {@link #manager}.
   *
   * @see ContextManager#current
   */
  public static ScopedContext getCurrent() {
    return manager.current();
  }

  /**
   * Returns the {@link ContextScope} for the specified {@link ScopedContext} from the singleton
   * {@link #manager}.
   *
   * @param scopedContext the {@link ScopedContext} to look up
   * @see ContextManager#attach
   */
  public static ContextScope attach(ScopedContext scopedContext) {
    return manager.attach(scopedContext);
  }

  /**
   * Returns a {@link ScopedContext} combining the given context and scope, using the singleton
   * {@link #manager}.
   *
   * @param scopedContext the base {@link ScopedContext}
   * @param scope the {@link ContextScope} to combine with it
   * @see ContextManager#restore
   */
  public static ScopedContext restore(ScopedContext scopedContext, ContextScope scope) {
    return manager.restore(scopedContext, scope);
  }

  /**
   * The class is loaded with initialize=true, so its static initializers run here. Only
   * ClassNotFoundException falls back to DefaultContextManager, logged at FINE. Anything else
   * thrown by loading or creating the instance propagates.
   */
  public static ContextManager createManager(ClassLoader classLoader) {
    try {
      Class<?> implClass =
              Class.forName(
                      "io.opentelemetry.opencensusshim.OpenTelemetryContextManager", true, classLoader);
      // The cast fails if the loaded class does not implement ContextManager.
      ContextManager contextManager =
              (ContextManager) InstanceFactory.createInstance(implClass, ContextManager.class);
      return contextManager;
    } catch (ClassNotFoundException e) {
      LOG.log(
              Level.FINE,
              "Couldn't load full implementation for OpenTelemetry context manager, "
                      + "now loading original implementation.",
              e);
      return new DefaultContextManager();
    }
  }
}
