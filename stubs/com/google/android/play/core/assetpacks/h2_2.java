// Stand-in for the asset-pack module holding the application Context.
package com.google.android.play.core.assetpacks;

import android.content.Context;

public final class h2_2 {
  public final Context a;

  public h2_2(Context a) { this.a = a; }

  public Context b() { return a; }
}
