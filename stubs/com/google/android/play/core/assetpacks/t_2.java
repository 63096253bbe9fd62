// Stand-in for an asset-pack component: keeps what it is built from.
package com.google.android.play.core.assetpacks;

import android.content.Context;
import deps.LazyValue;

public final class t_2 {
  public final Object[] parts;

  public t_2(Context a, y0_2 b, o0_2 c, LazyValue d, r0_2 e, g0_2 f, LazyValue g, LazyValue h, o1_2 i) {
    parts = new Object[] {a, b, c, d, e, f, g, h, i};
  }
}
