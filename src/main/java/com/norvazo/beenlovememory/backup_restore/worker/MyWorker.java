/*
 * Runs one cloud backup as background work. scheduleJob queues a single run and passes a name
 * under the "param" key, which the constructor reads back. doWork turns the couple data, the
 * lock-screen settings and every stored story into JSON inside one BackupData. It hands that to
 * BackupManager with a BackupTask listener, then blocks the worker thread on a latch until the
 * listener reports back. A success report maps to Result.success; a failure report or an interrupt
 * maps to Result.retry, so WorkManager runs the job again later.
 */
package com.norvazo.beenlovememory.backup_restore.worker;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.norvazo.beenlovememory.story_v2.db.DBHelpers;
import com.google.gson.Gson;

import unnamed.BackupManager;
import unnamed.BackupModel;
import unnamed.BackupTask;
import unnamed.CoupleData;
import unnamed.DriveFileManager;
import unnamed.LockScreenConfig;
import unnamed.SettingsManager;
import unnamed.UserDataManager;

public class MyWorker extends Worker {

    private static final String TAG = "MyWorker";
    /**
     * This is null when the input data has no "param" key, and it is passed into BackupData
     * unchanged.
     */
    private final String param;
    private DriveFileManager mDriveServiceHelper;

    public MyWorker(Context context, WorkerParameters workerParams) {

        super(context, workerParams);
        param = workerParams.getInputData().getString("param");
    }

    public static void scheduleJob(Activity mActivity , String name) {

        Data.Builder data = new Data.Builder();
        // The key must match the one the constructor reads back.
        data.putString("param",name);
        WorkRequest myWorkRequest = new OneTimeWorkRequest.Builder(MyWorker.class)
                .setInputData(data.build())
                .build();

        WorkManager.getInstance(mActivity).enqueue(myWorkRequest);
    }

    @Override
    public Result doWork() {

        Log.d(TAG, "Performing long running task in scheduled job");
        BackupModel.BackupData finalBackupData;
        CoupleData coupleData = UserDataManager.getInstance(getApplicationContext()).getData();
        LockScreenConfig setting = SettingsManager.getInstance(getApplicationContext()).getSetting();
        // The snapshot is taken once per run, so data changed after this point waits for the next
        // backup.
        BackupModel.BackupData backupData = new BackupModel.BackupData(param, new Gson().toJson(coupleData), new Gson().toJson(setting), new Gson().toJson(DBHelpers.getAppDatabase(getApplicationContext()).daoStory().getAll()));
        finalBackupData = backupData;
        // The count is one because exactly one of the two callbacks is expected; either one
        // releases the wait.
        final CountDownLatch done = new CountDownLatch(1);
        // The flag is atomic because the callback may run on a different thread than doWork.
        final AtomicBoolean succeeded = new AtomicBoolean(false);

        BackupManager.instance().backup(finalBackupData, new BackupTask(getApplicationContext(), new BackupTask.BackupListener() {
            @Override
            public void onBackupSuccess(BackupModel.BackupData backupData) {
                succeeded.set(true);
                done.countDown();
            }

            @Override
            public void onBackupFail() {
                done.countDown();
            }
        }));
        // The result follows the listener callback; a failed backup is retried.
        try {
            // There is no timeout, so the worker thread stays blocked until one of the callbacks
            // counts down.
            done.await();
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so WorkManager can still see that the thread was
            // interrupted.
            Thread.currentThread().interrupt();
            return Result.retry();
        }
        return succeeded.get() ? Result.success() : Result.retry();
    }
}
