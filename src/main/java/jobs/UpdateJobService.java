/*
 * Hands the job to UpdateReceiver.runUpdate and finishes it through the callback passed along.
 */
package jobs;

import android.app.job.JobParameters;
import android.app.job.JobService;

import callfilter.app.receivers.UpdateReceiver;

/**
 * Runs the scheduled update in the background, without the screen.
 */
public final class UpdateJobService extends JobService {
  @Override
  public boolean onStartJob(JobParameters params) {
    UpdateReceiver.runUpdate(getApplicationContext(), () -> jobFinished(params, false));
    // Returning true keeps the job open until the callback calls jobFinished; the false passed
    // there asks for no reschedule.
    return true;
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    return false;
  }
}
