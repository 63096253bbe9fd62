// Stand-in for the transport work initializer: keeps what it is built from.
package jobs;

import java.util.concurrent.Executor;
import persistence.EventStore;
import sync.SynchronizationGuard;

public final class WorkInitializer {
  public final Object[] parts;

  public WorkInitializer(Executor e, EventStore s, WorkScheduler w, SynchronizationGuard g) {
    parts = new Object[] {e, s, w, g};
  }
}
