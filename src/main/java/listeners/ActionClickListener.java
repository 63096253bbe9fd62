/*
 * Sends the user to make the app the default dialer, working from the StatusFragment held in
 * target. On Android 10 and later it asks RoleManager and uses kind as the request code; on
 * earlier versions it opens the Telecom screen for changing the default dialer.
 */
package listeners;

import android.app.role.RoleManager;
import android.content.Intent;
import android.os.Build;
import android.telecom.TelecomManager;
import android.view.View;

import callfilter.app.ui.status.StatusFragment;

/**
 * The status screen's "become protected" button: asks for the default-dialer role.
 */
public final class ActionClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  public ActionClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    // target must be a StatusFragment or this cast throws, even though the constructor accepts any
    // Object.
    StatusFragment fragment = (StatusFragment) this.target;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      RoleManager roleManager = fragment.requireContext().getSystemService(RoleManager.class);
      fragment.startActivityForResult(roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER), kind);
    } else {
      fragment.startActivity(new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
          .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, fragment.requireContext().getPackageName()));
    }
  }
}
