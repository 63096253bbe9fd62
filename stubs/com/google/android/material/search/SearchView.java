// Stand-in for the material search view: a FrameLayout around its EditText.
package com.google.android.material.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import insets.InsetsData;

public class SearchView extends FrameLayout {
  public final EditText x_2;

  public SearchView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Only an EditText is added here, whereas Material's SearchView also inflates a toolbar and
    // content views.
    addView(x_2 = new EditText(context));
  }

  public void d() {
    if (x_2.requestFocus())
      ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(x_2, 0);
  }

  public static void a(SearchView view, InsetsData i) {
    view.setPadding(i.left, i.top, i.right, i.bottom);
  }
}
