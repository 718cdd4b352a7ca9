package com.norvazo.beenlovememory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobConfig;
import com.evernote.android.job.JobManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.easyprefs.Prefs;
import unnamed.LanguageSettings;

public class AnalyticsApplication extends Application implements Configuration.Provider {

    private static final String TRACKING_ID = "UA-00000000-1";

    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        Prefs.initializeApp(this);
        LanguageSettings.apply(getResources());
        // what the Facebook SDK's own start-up provider does: LoveLetterActivity builds its ShareDialog directly
        com.facebook.FacebookSdk.sdkInitialize(this);
        // the reminder jobs' creator (unnamed.ReminderJobCreator) is added from the manifest;
        // they stay on the platform job scheduler now that WorkManager (backup's MyWorker) is here too
        JobConfig.setApiEnabled(JobApi.WORK_MANAGER, false);
        JobManager.create(this);
    }

    // WorkManager starts on first use (MyWorker.scheduleJob) with this configuration
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
        }
        return mTracker;
    }
}
