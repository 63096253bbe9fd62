// Stand-in for the asset-pack lazy wrapper: loads once, on the first get().
package deps;

public final class Lazies {
  public static LazyValue lazy(DependencyProvider p) {
    return new LazyValue() {
      private boolean loaded;
      private Object value;

      @Override public synchronized Object get() {
        if (!loaded) { value = p.load(); loaded = true; }
        return value;
      }
    };
  }
}
