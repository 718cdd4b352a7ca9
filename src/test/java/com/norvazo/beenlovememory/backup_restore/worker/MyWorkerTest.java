package com.norvazo.beenlovememory.backup_restore.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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

    private String storedBackup(String userId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/v1/backup/" + userId).openConnection();
        if (c.getResponseCode() != 200) {
            return null;
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void workerPostsTheBackupForTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CoupleData couple = UserDataManager.getInstance(app).getData();
        couple.setDplNameOne("Ann");
        UserDataManager.getInstance(app).saveData(couple);

        // the input scheduleJob gives it
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(),
                new Data.Builder().putString("param", "ann@example.com").build(), Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);
        assertEquals(ListenableWorker.Result.success(), new MyWorker(app, params).doWork());

        String stored = null;
        for (long end = System.currentTimeMillis() + 10000; stored == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            stored = storedBackup("ann@example.com");
        }
        assertTrue(String.valueOf(stored), stored != null && stored.contains("Ann"));
    }
}
