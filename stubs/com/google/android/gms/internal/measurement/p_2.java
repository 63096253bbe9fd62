// Stand-in for the script value type: wraps a value; also the base of statements.
package com.google.android.gms.internal.measurement;

public class p_2 {
  public static final p_2 c = new p_2(null); // undefined

  public final Object v;

  public p_2(Object v) { this.v = v; }

  @Override public String toString() { return String.valueOf(v); }
}
