// Stand-in for the password-toggle end icon delegate.
package com.google.android.material.textfield;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

public class s_2 {
  public final EditText f;
  public boolean textHidden;

  public s_2(EditText f) { this.f = f; }

  public void q() { textHidden = f.getTransformationMethod() instanceof PasswordTransformationMethod; }
}
