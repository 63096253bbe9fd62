// Stand-in for the window-insets value type.
package insets;

public final class InsetsData {
  public final int left, top, right, bottom;

  public InsetsData(int left, int top, int right, int bottom) {
    this.left = left; this.top = top; this.right = right; this.bottom = bottom;
  }
}
