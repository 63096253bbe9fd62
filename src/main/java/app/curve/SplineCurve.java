/*
 * Parses a parenthesised, comma-separated list of numbers into control values spaced evenly on
 * 0..1. It then fits a MonotoneSpline through those values plus copies shifted one unit to each
 * side, so the curve continues past both ends. get returns the spline's position at t and getDiff
 * its slope.
 */
package app.curve;

import java.util.Arrays;

public final class SplineCurve extends CurveFunction {
  public final MonotoneSpline spline;

  public SplineCurve(String strValue) {
    this.config = strValue;
    // length / 2 sizes a buffer for the parsed numbers, and the buffer is trimmed to the parsed
    // count i afterwards.
    double[] values = new double[strValue.length() / 2];
    int start = strValue.indexOf('(') + 1;
    int end = strValue.indexOf(',', start);
    int i = 0;
    while (end != -1) {
      String sub = strValue.substring(start, end).trim();
      values[i++] = Double.parseDouble(sub);
      start = end + 1;
      end = strValue.indexOf(',', start);
    }
    String sub = strValue.substring(start, strValue.indexOf(')', start)).trim();
    values[i++] = Double.parseDouble(sub);

    values = Arrays.copyOf(values, i);

    // For n values there are 3n-2 points: shifted-down copies at indices 0..n-2, the originals at
    // i/(n-1) from index n-1, and shifted-up copies after them. For example, values (0,1) give x
    // -1, 0, 1, 2 and y -1, 0, 1, 2.
    double[] x = new double[values.length * 3 - 2];
    double[][] y = new double[values.length * 3 - 2][1];
    double range = values.length - 1;
    for (i = 0; i < values.length; i++) {
      x[i + values.length - 1] = (i * (1 / range));
      y[i + values.length - 1][0] = (values[i]);
      if (i > 0) {
        x[i + 2 * values.length - 2] = (i * (1 / range)) + 1;
        y[i + 2 * values.length - 2][0] = (values[i] + 1);
        x[i - 1] = (i * (1 / range)) + -1 - (1 / range);
        y[i - 1][0] = (values[i] - 1 - (1 / range));
      }

    }

    MonotoneSpline l = new MonotoneSpline(x, y);
    System.out.println(" 0 " + l.getPos(0));
    System.out.println(" 1 " + l.getPos(1));
    spline = l;
  }

  @Override
  public final double get(double t) {
    return spline.getPos(t);
  }

  @Override
  public final double getDiff(double t) {
    return spline.getSlope(t);
  }
}
