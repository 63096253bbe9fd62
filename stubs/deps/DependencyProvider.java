// Stand-in for the asset-pack dependency provider type.
package deps;

public interface DependencyProvider {
  Object load();
}
