/*
 * Groups a header's root view, its label TextView and its icon view into one object with final
 * fields.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

public final class HeaderViews {
  public final View root;

  public final TextView label;

  public final View icon;

  public HeaderViews(View root, TextView label, View icon) {
    this.root = root;
    this.label = label;
    this.icon = icon;
  }
}
