/*
 * Groups a button, a text input and a Material switch into one object with final fields, with no
 * behaviour beyond holding them.
 */
package app.ui;

import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SettingsViews {
  public final Button button;

  public final EditText input;

  public final SwitchMaterial toggle;

  public SettingsViews(Button button, EditText input, SwitchMaterial toggle) {
    this.button = button;
    this.input = input;
    this.toggle = toggle;
  }
}
