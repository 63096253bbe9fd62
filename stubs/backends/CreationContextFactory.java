// Stand-in for the transport backend creation-context factory: keeps what it is built from.
package backends;

import android.content.Context;
import com.google.android.datatransport.runtime.time.Clock;

public final class CreationContextFactory {
  public final Object[] parts;

  public CreationContextFactory(Context c, Clock wall, Clock monotonic) { parts = new Object[] {c, wall, monotonic}; }
}
