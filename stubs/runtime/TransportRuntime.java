// Stand-in for the transport runtime: keeps what it is built from.
package runtime;

import jobs.*;
import scheduling.Scheduler;
import com.google.android.datatransport.runtime.time.Clock;

public final class TransportRuntime {
  public final Object[] parts;

  /**
   * Unlike the library's constructor, schedules no pending work.
   */
  public TransportRuntime(Clock eventClock, Clock uptimeClock, Scheduler s, Uploader u, WorkInitializer w) {
    parts = new Object[] {eventClock, uptimeClock, s, u, w};
  }
}
