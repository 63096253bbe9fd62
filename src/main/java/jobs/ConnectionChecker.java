/*
 * Tells whether the active network is unmetered. check reads the capabilities of the active
 * network and returns true only when they exist and include NOT_METERED.
 */
package jobs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Picks the kind of update: the full database on an unmetered network, the delta otherwise.
 */
public final class ConnectionChecker {
  public final Context context;

  public ConnectionChecker(Context context) {
    this.context = context;
  }

  public boolean check() {
    ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
    // With no active network, getNetworkCapabilities gives null, so check answers false.
    NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
    return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
  }
}
