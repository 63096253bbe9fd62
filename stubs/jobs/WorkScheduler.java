// Stand-in for the transport work scheduler.
package jobs;

public interface WorkScheduler {}
