/*
 * Opens HelpPrivacy from the StatusFragment stored in target; the click takes no account of kind.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import callfilter.app.HelpPrivacy;
import callfilter.app.ui.status.StatusFragment;

/**
 * A status screen button that opens the default-app help.
 */
public final class ButtonClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  public ButtonClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    // The cast fails on anything other than a StatusFragment, though only Fragment methods are
    // used after it.
    Fragment fragment = (StatusFragment) this.target;
    fragment.startActivity(new Intent(fragment.getContext(), HelpPrivacy.class));
  }
}
