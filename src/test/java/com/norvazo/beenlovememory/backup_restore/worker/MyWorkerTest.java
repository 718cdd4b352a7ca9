/*
 * Drives MyWorker's doWork directly against a local HTTP server started by LocalServerRule. When
 * the server is unreachable the worker must answer retry; when it is reachable the worker must
 * answer success, and the posted backup must then be readable from the same server and contain the
 * saved couple name. setUp records the server's base URL, which storedBackup uses to read back
 * what the worker posted. The doWork helper runs the worker on its own thread while idling the
 * main looper, so anything the worker posts there can run.
 */
package com.norvazo.beenlovememory.backup_restore.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.FutureTask;
import java.nio.charset.StandardCharsets;

import localserver.LocalServerRule;
import unnamed.CoupleData;
import unnamed.UserDataManager;

@RunWith(RobolectricTestRunner.class)
public class MyWorkerTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();
    private String base;

    @Before
    public void setUp() throws Exception {
        base = server.start();
    }

    /**
     * Issues a GET on /v1/backup/<userId>. Any status other than 200 returns null, which the
     * polling loop in workerPostsTheBackupForTheAccount treats as not yet stored.
     */
    private String storedBackup(String userId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/v1/backup/" + userId).openConnection();
        if (c.getResponseCode() != 200) {
            return null;
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the worker off the main thread, as WorkManager does, while the main looper delivers the answer. */
    private static ListenableWorker.Result doWork(Application app, WorkerParameters params) throws Exception {
        FutureTask<ListenableWorker.Result> work = new FutureTask<>(new MyWorker(app, params)::doWork);
        new Thread(work).start();
        // Robolectric's main looper runs posted work only when idled. Blocking on work.get()
        // straight away would leave anything the worker posted to the main looper undelivered, so
        // the loop idles it every 10 ms until the task finishes.
        while (!work.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If doWork threw, get rethrows it wrapped in an ExecutionException, which fails the test.
        return work.get();
    }

    /**
     * The account goes under the key "param" with a fresh random id and no tags. The remaining
     * arguments are zeros, a direct executor and nulls.
     */
    private static WorkerParameters paramsFor(String account) {
        // the input scheduleJob gives it
        return new WorkerParameters(UUID.randomUUID(),
                new Data.Builder().putString("param", account).build(), Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);
    }

    @Test
    public void aFailedBackupIsRetried() throws Exception {
        // With the server stopped before the run, the upload cannot connect, so the worker must
        // choose retry rather than failure.
        server.stop();
        assertEquals(ListenableWorker.Result.retry(), doWork(RuntimeEnvironment.getApplication(), paramsFor("ann@example.com")));
    }

    @Test
    public void workerPostsTheBackupForTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A recognisable name is saved into the couple data so the stored backup can be searched
        // for it below.
        CoupleData couple = UserDataManager.getInstance(app).getData();
        couple.setDplNameOne("Ann");
        UserDataManager.getInstance(app).saveData(couple);

        assertEquals(ListenableWorker.Result.success(), doWork(app, paramsFor("ann@example.com")));

        String stored = null;
        // The backup is polled every 20 ms for up to 10 seconds until a 200 comes back, which
        // allows for the backup becoming readable only after the worker's result.
        for (long end = System.currentTimeMillis() + 10000; stored == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            stored = storedBackup("ann@example.com");
        }
        // String.valueOf(stored) puts the body, or "null", into the failure message.
        assertTrue(String.valueOf(stored), stored != null && stored.contains("Ann"));
    }
}
