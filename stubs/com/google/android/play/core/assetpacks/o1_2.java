// Stand-in for an asset-pack component: keeps what it is built from.
package com.google.android.play.core.assetpacks;

import packs.PackHelper;

public final class o1_2 {
  public final Object[] parts;

  public o1_2(v a, p1_2 b, PackHelper c) { parts = new Object[] {a, b, c}; }
}
