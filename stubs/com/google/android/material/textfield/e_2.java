// Stand-in for the clear-text end icon delegate.
package com.google.android.material.textfield;

import android.widget.EditText;

public class e_2 {
  public final EditText i;
  public boolean clearIconVisible;

  public e_2(EditText i) { this.i = i; }

  public void q() { clearIconVisible = i.length() > 0; }
}
