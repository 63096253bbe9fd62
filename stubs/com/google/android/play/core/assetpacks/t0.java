// Stand-in for the split-install helper: not-null check and the dex install hook.
package com.google.android.play.core.assetpacks;

import java.util.HashSet;
import java.util.Objects;

public final class t0 {
  public static void K(ClassLoader loader, HashSet<?> elements, r4.m0_2 m) {
    throw new UnsupportedOperationException("installing dex elements needs Android's dex runtime");
  }

  public static void E(Object o) {
    Objects.requireNonNull(o);
  }
}
