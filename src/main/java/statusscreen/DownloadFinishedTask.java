package statusscreen;

import android.content.Context;

import java.text.DateFormat;
import java.util.Date;

import callfilter.app.R;
import callfilter.app.ui.status.StatusFragment;
import jobs.ConnectionChecker;
import kotlin.jvm.internal.Ref;

/**
 * Runs on the main thread after an unpacked update: stores the database size and date, shows them
 * and gives the refresh button back.
 */
public final class DownloadFinishedTask implements Runnable {
  public final Ref.IntRef blockCounter;
  public final StatusFragment fragment;
  public final boolean colDb;
  public final ConnectionChecker connectionChecker;

  public DownloadFinishedTask(Ref.IntRef blockCounter, StatusFragment fragment, boolean colDb, ConnectionChecker connectionChecker) {
    this.blockCounter = blockCounter;
    this.fragment = fragment;
    this.colDb = colDb;
    this.connectionChecker = connectionChecker;
  }

  public static void store(Context context, int dbSize) {
    context.getSharedPreferences("Main", Context.MODE_PRIVATE).edit()
        .putInt("dbSize", dbSize)
        .putString("dbUpdateDate", DateFormat.getDateTimeInstance().format(new Date()))
        .apply();
  }

  @Override
  public void run() {
    if (!fragment.isAdded()) {
      return;
    }
    store(fragment.requireContext(), blockCounter.element);
    fragment.updateStatus();
    if (blockCounter.element > 0) {
      fragment.binding.textUpdateStatus.setText(R.string.sStatusUpdated);
    }
    fragment.binding.buttonRefresh.setEnabled(true);
    fragment.binding.buttonRefresh.setClickable(true);
  }
}
