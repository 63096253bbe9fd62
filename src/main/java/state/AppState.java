/*
 * Holds one static flag; volatile makes a write from the update thread visible to screen threads.
 */
package state;

/**
 * State shared by the screens and the background update. isUpdating is the one in-progress flag
 * of the database update: set when an update starts, cleared when it ends either way.
 */
public final class AppState {
  public static volatile boolean isUpdating;
}
