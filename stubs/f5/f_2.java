// Stand-in for the crash-log reporter: writes to android.util.Log.
package f5;

import android.util.Log;

public final class f_2 {
  private static final f_2 I = new f_2();

  public static f_2 a() { return I; }

  public void b(String message) { Log.w("CrashLog", message); }

  public void c(Throwable t) { Log.e("CrashLog", "exception", t); }
}
