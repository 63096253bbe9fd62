// Stand-in for the transport event store's cursor callback type.
package store;

public interface EventStore {
  interface CursorFunction {
    Object apply(Object cursor);
  }
}
