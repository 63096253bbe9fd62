// Stand-in for the downloader library's DownloadCallbacks interface.
package downloadlisteners;

public interface DownloadCallbacks { void onError(); void onDownloadComplete(); }
