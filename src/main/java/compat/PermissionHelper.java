package compat;

import android.app.Activity;

/**
 * Asks for runtime permissions; the answer comes back through the activity's
 * onRequestPermissionsResult with the given request code.
 */
public final class PermissionHelper {
  public static void request(Activity activity, String[] permissions, int requestCode) {
    activity.requestPermissions(permissions, requestCode);
  }
}
