// Stand-in for the downloader library's OnStartListener interface.
package downloadlisteners;

public interface OnStartListener { void onStart(); }
