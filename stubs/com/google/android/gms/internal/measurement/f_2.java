// Stand-in for the script statement list; as a statement it runs as a block in a child scope.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class f_2 extends p_2 {
  public f_2(p_2... statements) { super(statements); }

  public Iterator<Integer> s() {
    List<Integer> r = new ArrayList<>();
    for (int i = 0; i < ((p_2[]) v).length; i++) r.add(i);
    return r.iterator();
  }

  public p_2 p(int i) { return ((p_2[]) v)[i]; }
}
