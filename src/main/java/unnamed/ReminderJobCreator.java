/*
 * Maps job tags to new job instances for the job library, and registers itself as their creator
 * when the library's broadcast reaches it.
 */
package unnamed;

import android.content.Context;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;

/**
 * Creates the reminder jobs. JobManager.create (AnalyticsApplication) finds this receiver in the
 * manifest and adds it as a JobCreator.
 */
public class ReminderJobCreator extends JobCreator.AddJobCreatorReceiver implements JobCreator {

    @Override
    protected void addJobCreator(Context context, JobManager manager) {
        // Registers this same receiver instance as the creator.
        manager.addJobCreator(this);
    }

    @Override
    public Job create(String tag) {
        // Each run gets a new job object, and the cases must match each job's TAG constant.
        switch (tag) {
            case DailyReminderJob.TAG:
                return new DailyReminderJob();
            case WeeklyReminderJob.TAG:
                return new WeeklyReminderJob();
            case BirthdayJob.TAG:
                return new BirthdayJob();
            case MemoryJob.TAG:
                return new MemoryJob();
            default:
                // Returning null tells the library that this creator cannot build a job with that
                // tag.
                return null;
        }
    }
}
