// Stand-in for the transport scheduler.
package scheduling;

public interface Scheduler {}
