/*
 * Bundles a CoordinatorLayout, a Toolbar and an untyped extra object; the constructor's kind
 * argument is not stored.
 */
package app.ui;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class LayoutBundle {
  public final CoordinatorLayout layout;

  public final Object extra;

  public final Toolbar toolbar;

  public LayoutBundle(CoordinatorLayout layout, Object extra, Toolbar toolbar, int kind) {
    this.layout = layout;
    this.extra = extra;
    this.toolbar = toolbar;
  }
}
