// Stand-in for the downloader library's OnPauseListener interface.
package downloadlisteners;

public interface OnPauseListener { void onPause(); }
