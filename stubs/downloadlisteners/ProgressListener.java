// Stand-in for the downloader library's ProgressListener interface.
package downloadlisteners;

public interface ProgressListener { void onProgress(com.downloader.Progress progress); }
