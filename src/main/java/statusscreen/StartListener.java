/*
 * An empty OnStartListener: onStart does nothing, and kind is only held as a public field.
 */
package statusscreen;

import downloadlisteners.OnStartListener;

/**
 * Listens for the start of a download. The status text already says "connecting", so there is
 * nothing to do.
 */
public final class StartListener implements OnStartListener {
  public final int kind;

  public StartListener(int kind) {
    this.kind = kind;
  }

  @Override
  public void onStart() {
  }
}
