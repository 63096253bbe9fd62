// Stand-in for the window-insets listener.
package insets;

import android.view.View;

public interface InsetsListener {
  InsetsData onApply(View view, InsetsData insets);
}
