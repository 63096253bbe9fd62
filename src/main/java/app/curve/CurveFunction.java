// Curve function base: a value and its derivative over t.
package app.curve;

/**
 * Neither method has a default body, so every subclass must supply both for the same parameter t.
 */
public abstract class CurveFunction {
  public String config;

  public abstract double get(double t);

  public abstract double getDiff(double t);
}
