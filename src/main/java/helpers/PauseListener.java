/*
 * Fills the OnPauseListener slot with an empty onPause; the kind passed in is only kept as a
 * public field.
 */
package helpers;

import downloadlisteners.OnPauseListener;

/**
 * Listens for a paused download. The database update never pauses, so there is nothing to do.
 */
public final class PauseListener implements OnPauseListener {
  public final int kind;

  public PauseListener(int kind) {
    this.kind = kind;
  }

  @Override
  public void onPause() {
  }
}
