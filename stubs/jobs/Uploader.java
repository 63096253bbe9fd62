// Stand-in for the transport uploader.
package jobs;

public interface Uploader {}
