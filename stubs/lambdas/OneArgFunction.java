// Stand-in for a one-argument function type.
package lambdas;

public interface OneArgFunction {
  Object invoke(Object arg);
}
