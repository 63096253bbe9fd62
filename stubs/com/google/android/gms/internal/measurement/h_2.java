// Stand-in for the script return value: wraps the returned p_2 and stops a statement list.
package com.google.android.gms.internal.measurement;

public final class h_2 extends p_2 {
  public h_2(p_2 value) { super(value); }

  public p_2 a() { return (p_2) v; }
}
