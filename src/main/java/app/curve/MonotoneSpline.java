// Monotone cubic (Fritsch-Carlson) Hermite spline through (x[i], y[i][0]).
package app.curve;

/**
 * Stores the knots and one tangent per knot; getPos and getSlope use the same cubic Hermite
 * pieces, so inside the knot range the slope is the exact derivative of the position.
 */
public class MonotoneSpline extends Spline {
  private final double[] x, y, m;

  /** x must be ascending. Outside the knots it continues linearly with the end slope. */
  public MonotoneSpline(double[] x, double[][] y) {
    int n = x.length;
    // x is kept by reference, not copied, so later changes to the caller's array move the knots.
    this.x = x;
    this.y = new double[n];
    m = new double[n];
    for (int i = 0; i < n; i++) this.y[i] = y[i][0];
    // d[i] is the secant slope of interval i; the array is empty with fewer than two knots, and
    // with a single knot m stays all zero, so the curve is the constant y[0].
    double[] d = new double[Math.max(n - 1, 0)];
    for (int i = 0; i < n - 1; i++) d[i] = (this.y[i + 1] - this.y[i]) / (x[i + 1] - x[i]);
    if (n > 1) { m[0] = d[0]; m[n - 1] = d[n - 2]; }
    // Neighbouring secants of opposite sign, or a flat one, give a zero tangent so the curve
    // cannot overshoot there; otherwise the tangent is their average.
    for (int i = 1; i < n - 1; i++) m[i] = d[i - 1] * d[i] <= 0 ? 0 : (d[i - 1] + d[i]) / 2;
    for (int i = 0; i < n - 1; i++) {
      if (d[i] == 0) { m[i] = m[i + 1] = 0; continue; }
      double a = m[i] / d[i], b = m[i + 1] / d[i], s = a * a + b * b;
      // Scaling holds a²+b² at or below 9, which keeps the piece monotone. Example x {0,1,2}, y
      // {0,1,10}: d {1,9}, m {1,5,9}; interval 0 has s = 26, so m[0] ≈ 0.59 and m[1] ≈ 2.94, and
      // interval 1 then works with this clamped m[1].
      if (s > 9) { s = 3 / Math.sqrt(s); m[i] = s * a * d[i]; m[i + 1] = s * b * d[i]; }
    }
  }

  private int seg(double t) {
    int i = 0;
    while (t > x[i + 1]) i++;
    return i;
  }

  @Override public double getPos(double t) {
    int n = x.length;
    if (t <= x[0]) return y[0] + m[0] * (t - x[0]);
    if (t >= x[n - 1]) return y[n - 1] + m[n - 1] * (t - x[n - 1]);
    int i = seg(t);
    double h = x[i + 1] - x[i], s = (t - x[i]) / h, s2 = s * s, s3 = s2 * s;
    return (2 * s3 - 3 * s2 + 1) * y[i] + (s3 - 2 * s2 + s) * h * m[i]
        + (3 * s2 - 2 * s3) * y[i + 1] + (s3 - s2) * h * m[i + 1];
  }

  public double getSlope(double t) {
    int n = x.length;
    if (t <= x[0]) return m[0];
    if (t >= x[n - 1]) return m[n - 1];
    int i = seg(t);
    double h = x[i + 1] - x[i], s = (t - x[i]) / h, s2 = s * s;
    return (6 * s2 - 6 * s) * (y[i] - y[i + 1]) / h + (3 * s2 - 4 * s + 1) * m[i] + (3 * s2 - 2 * s) * m[i + 1];
  }
}
