// Stand-in for the script interpreter: evaluates one statement in an Environment2.
package com.google.android.gms.internal.measurement;

import app.ui.Environment2;

public final class x {
  /** A statement on name v: NAME reads it, ASSIGN/LET write e's value, RETURN (no name) returns e. */
  public static final class S extends p_2 {
    public static final int NAME = 0, ASSIGN = 1, LET = 2, RETURN = 3;
    public final int k;
    public final p_2 e;

    public S(int k, String name, p_2 e) { super(name); this.k = k; this.e = e; }
  }

  public p_2 d(Environment2 env, p_2 s) {
    if (s instanceof f_2) return env.child().evalList((f_2) s);
    if (!(s instanceof S)) return s; // a constant
    S o = (S) s;
    String n = (String) o.v;
    if (o.k == S.NAME) return env.lookup(n);
    p_2 r = d(env, o.e);
    if (o.k == S.RETURN) return new h_2(r);
    if (o.k == S.LET) env.setLocal(n, r); else env.assign(n, r);
    return r;
  }
}
