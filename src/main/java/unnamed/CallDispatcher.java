/*
 * Queues asynchronous calls and starts them on a thread pool while limiting how many run overall
 * and per host; synchronous calls are only tracked. enqueue and each finish call promoteCalls,
 * which moves ready calls into runningAsyncCalls under this object's monitor and submits them only
 * after releasing it.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CallDispatcher
{
    public int maxRequests = 64;
    public int maxRequestsPerHost = 5;
    public Runnable idleCallback;

    public ExecutorService executorService;

    public final Deque<AsyncCall> readyAsyncCalls = new ArrayDeque<>();
    public final Deque<AsyncCall> runningAsyncCalls = new ArrayDeque<>();
    public final Deque<Call> runningSyncCalls = new ArrayDeque<>();

    public synchronized void cancelAll()
    {
        for (final AsyncCall asyncCall : readyAsyncCalls)
        {
            asyncCall.get().cancel();
        }

        for (final AsyncCall asyncCall : runningAsyncCalls)
        {
            asyncCall.get().cancel();
        }

        for (final Call call : runningSyncCalls)
        {
            call.cancel();
        }
    }

    public void enqueue(final AsyncCall call)
    {
        synchronized (this)
        {
            readyAsyncCalls.add(call);
        }

        promoteCalls();
    }

    /**
     * Must precede finishedSync for the same call, otherwise finish finds nothing to remove and
     * throws AssertionError.
     */
    public synchronized void executed(final Call call)
    {
        runningSyncCalls.add(call);
    }

    public synchronized ExecutorService executorService()
    {
        // Core size 0 with an unbounded maximum and a SynchronousQueue means each submission gets
        // an idle thread or a new one, and idle threads end after 60 seconds; concurrency is
        // bounded by maxRequests, not by the pool.
        if (executorService == null)
            executorService = new ThreadPoolExecutor(
                    0,
                    Integer.MAX_VALUE,
                    60, TimeUnit.SECONDS,
                    new SynchronousQueue<>(),
                    HttpUtil.threadFactory("OkHttp Dispatcher", false)
            );

        return executorService;
    }

    public void finishedAsync(final AsyncCall call)
    {
        finish(runningAsyncCalls, call);
    }

    public void finishedSync(final Call call)
    {
        finish(runningSyncCalls, call);
    }

    public final <T> void finish(final Deque<T> calls, final T call)
    {
        Runnable idleCallback;
        synchronized (this)
        {
            if (!calls.remove(call))
                throw new AssertionError("Call wasn't in-flight!");
            idleCallback = this.idleCallback;
        }

        // promoteCalls returns true while any call is still running, so the idle callback fires
        // only once both running deques are empty and nothing was just promoted.
        if (!promoteCalls() && idleCallback != null)
            idleCallback.run();
    }

    public final boolean promoteCalls()
    {
        List<AsyncCall> toExecute = new ArrayList<>(); // Promoted calls.

        final boolean hasNoRunningCalls;

        synchronized (this)
        {
            final Iterator<AsyncCall> readyAsyncCallsIterator = readyAsyncCalls.iterator();

            while (readyAsyncCallsIterator.hasNext())
            {
                final AsyncCall readyCall = readyAsyncCallsIterator.next();

                // Stop entirely once the overall cap is reached; web socket calls count here even
                // though they are exempt from the per-host limit.
                if (runningAsyncCalls.size() >= maxRequests)
                    break;

                // A call whose host is at its limit is skipped rather than ending the loop: with
                // the limit at 5 and five calls to host A running, ready calls [A, B] leave A
                // queued and promote B.
                if (runningCallsForHost(readyCall) < maxRequestsPerHost)
                {
                    readyAsyncCallsIterator.remove();
                    toExecute.add(readyCall);
                    runningAsyncCalls.add(readyCall);
                }
            }

            hasNoRunningCalls = runningCallsCount() > 0;
        }

        for (int i = 0, size = toExecute.size(); i < size; i++)
        {
            final AsyncCall asyncCall = toExecute.get(i);
            asyncCall.executeOn(executorService());
        }

        return hasNoRunningCalls;
    }

    /**
     * Reads runningAsyncCalls without taking the lock itself, so it relies on being called inside
     * the synchronized block in promoteCalls.
     */
    public final int runningCallsForHost(AsyncCall call)
    {
        int result = 0;

        final Iterator<AsyncCall> runningAsyncCallsIterator = runningAsyncCalls.iterator();

        while (runningAsyncCallsIterator.hasNext())
        {
            final AsyncCall c = runningAsyncCallsIterator.next();

            if (c.get().forWebSocket)
                continue; // Web socket calls don't count toward the per-host limit.

            if (c.host().equals(call.host()))
                result++;
        }

        return result;
    }

    public synchronized int runningCallsCount()
    {
        return runningAsyncCalls.size() + runningSyncCalls.size();
    }
}
