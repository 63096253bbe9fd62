// Stand-in for an asset-pack component: keeps what it is built from.
package com.google.android.play.core.assetpacks;

import deps.LazyValue;

public final class k0_2 {
  public final Object[] parts;

  public k0_2(v a, LazyValue b, LazyValue c, r0_2 d, o1_2 e) { parts = new Object[] {a, b, c, d, e}; }
}
