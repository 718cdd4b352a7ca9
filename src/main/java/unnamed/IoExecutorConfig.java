package unnamed;

import java.util.concurrent.Executor;

/**
 * Configuration that holds the io executor option.
 */
public interface IoExecutorConfig extends CameraConfig {
    // Option for the executor used for io work.
    Option<Executor> OPTION_IO_EXECUTOR = Option.create("camerax.core.io.ioExecutor",
            Executor.class);
}
