/*
 * Creates one shared set of executors when constructed and hands them out through the
 * ExecutorProvider getters. These are a task dispatcher sized from the processor count, a
 * single-thread executor for I/O work and a main-thread executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors implements ExecutorProvider {

    /**
     * Twice the processor count plus one; with four processors this is 2 * 4 + 1 = 9.
     */
    public static final int POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2 + 1;

    public final TaskDispatcher taskQueue;
    public final Executor ioExecutor;
    public final Executor mainExecutor;

    public AppExecutors() {
        BoundedCache mCache = new BoundedCache(10);
        this.taskQueue = new TaskDispatcher(POOL_SIZE, mCache);
        this.ioExecutor = Executors.newSingleThreadExecutor();
        this.mainExecutor = new MainThreadExecutor();
    }

    @Override
    public TaskDispatcher getTaskQueue() {
        return taskQueue;
    }

    @Override
    public Executor getMainExecutor() {
        return mainExecutor;
    }

    @Override
    public Executor getIoExecutor() {
        return ioExecutor;
    }

}
