// Stand-in for the transport persistence event store.
package persistence;

public interface EventStore {}
