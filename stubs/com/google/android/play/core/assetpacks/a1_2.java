// Stand-in for an asset-pack component: keeps what it is built from.
package com.google.android.play.core.assetpacks;

import packs.PackHelper;

public final class a1_2 {
  public final Object[] parts;

  public a1_2(y0_2 a, v b, d0_2 c, PackHelper d) { parts = new Object[] {a, b, c, d}; }
}
