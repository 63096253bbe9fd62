/*
 * Posted after an unpack, run saves dbSize and the current local date and time in the Main
 * preferences. It then refreshes the StatusFragment if that is still attached. store is static and
 * needs only a Context.
 */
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
  public final Ref.IntRef dbSize;
  public final StatusFragment fragment;
  public final boolean useMainLink;
  public final ConnectionChecker connectionChecker;
  // the size and date are stored even when the user has left the status screen
  private final Context context;

  public DownloadFinishedTask(Ref.IntRef dbSize, StatusFragment fragment, boolean useMainLink, ConnectionChecker connectionChecker) {
    this.dbSize = dbSize;
    this.fragment = fragment;
    this.useMainLink = useMainLink;
    this.connectionChecker = connectionChecker;
    // This is taken while the fragment is attached, because requireActivity throws once it is not.
    this.context = fragment.requireActivity().getApplicationContext();
  }

  /**
   * The date is stored as text in the default locale's date-time format, so it reads differently
   * on each device locale.
   */
  public static void store(Context context, int dbSize) {
    context.getSharedPreferences("Main", Context.MODE_PRIVATE).edit()
        .putInt("dbSize", dbSize)
        .putString("dbUpdateDate", DateFormat.getDateTimeInstance().format(new Date()))
        .apply();
  }

  @Override
  public void run() {
    store(context, dbSize.element);
    // A detached fragment has no views to update, so only the stored values change.
    if (!fragment.isAdded()) {
      return;
    }
    fragment.updateStatus();
    // A size of zero or less leaves the status text as it was.
    if (dbSize.element > 0) {
      fragment.binding.textUpdateStatus.setText(R.string.sStatusUpdated);
    }
    fragment.binding.buttonRefresh.setEnabled(true);
    fragment.binding.buttonRefresh.setClickable(true);
  }
}
