// Stand-in for the asset-pack lazy value type.
package deps;

public interface LazyValue {
  Object get();
}
