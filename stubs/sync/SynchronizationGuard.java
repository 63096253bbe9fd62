// Stand-in for the transport synchronization guard.
package sync;

public interface SynchronizationGuard {}
