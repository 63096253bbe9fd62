// Stand-in for the transport event store (dropped-event recording and cursor callbacks).
package store;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public interface EventStore {
  void recordDroppedEvent(int count, LogEventDropped.Reason reason, String logSource);

  interface CursorFunction {
    Object apply(Object cursor);
  }
}
