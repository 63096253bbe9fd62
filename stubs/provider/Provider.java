// Stand-in for the dependency provider type.
package provider;

public interface Provider {
  Object get();
}
