/*
 * Keeps a drawer, a coordinator and a host view group together with an integer kind, and returns
 * the drawer cast to a CoordinatorLayout.
 */
package app.ui;

import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorHolder {
  public final int kind;

  public final Object first;

  public final Object second;
  public final Object group;


  public CoordinatorHolder(Object drawer, Object coordinator, ViewGroup host, int code) {
    this.kind = code;
    this.first = drawer;
    this.second = coordinator;
    this.group = host;
  }

  public final CoordinatorLayout getLayout() {
    // Every kind returns first, so the drawer argument must be a CoordinatorLayout or the cast
    // throws.
    switch (this.kind) {
      case 0: return (CoordinatorLayout) first;
      default: return (CoordinatorLayout) first;
    }
  }
}
