/*
 * Schedules or cancels one periodic job under the fixed JOB_ID. Scheduling again replaces the
 * pending job with that id, and cancel removes it.
 */
package jobs;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

/**
 * The periodic database update: job 89, run by UpdateJobService.
 */
public final class UpdateScheduler {
  public static final int JOB_ID = 89;

  public static void cancel(Context context) {
    context.getSystemService(JobScheduler.class).cancel(JOB_ID);
  }

  public static void schedule(Context context, long interval) {
    // interval is in milliseconds; a period below the platform minimum is raised to that minimum.
    context.getSystemService(JobScheduler.class).schedule(
        new JobInfo.Builder(JOB_ID, new ComponentName(context, UpdateJobService.class))
            .setPeriodic(interval)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .build());
  }
}
