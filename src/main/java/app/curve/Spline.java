// Spline base: interpolates curve knots.
package app.curve;

public abstract class Spline {
  /** LicenceHelper is the only spline kind, so every type gets one. */
  public static Spline create(int type, double[] x, double[][] y) {
    return new LicenceHelper(x, y);
  }

  public abstract double getPos(double t);
}
