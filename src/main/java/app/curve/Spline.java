// Spline base: interpolates curve knots.
package app.curve;

public abstract class Spline {
  /** MonotoneSpline is the only spline kind, so every type gets one. */
  public static Spline create(int type, double[] x, double[][] y) {
    // Only column 0 of each y row is read, and y needs at least as many rows as x.
    return new MonotoneSpline(x, y);
  }

  public abstract double getPos(double t);
}
