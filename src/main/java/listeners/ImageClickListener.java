/*
 * Starts DisableSecurityActivity from the StatusFragment stored in target; kind is kept, but the
 * click ignores it.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import callfilter.app.DisableSecurityActivity;
import callfilter.app.ui.status.StatusFragment;

/**
 * A status screen button that opens the pause screen.
 */
public final class ImageClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  public ImageClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    Fragment fragment = (StatusFragment) this.target;
    // The intent takes its package from getContext, so the fragment has to be attached when the
    // click arrives.
    fragment.startActivity(new Intent(fragment.getContext(), DisableSecurityActivity.class));
  }
}
