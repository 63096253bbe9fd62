// Stand-in for the asset-pack instance provider type.
package deps;

public interface InstanceProvider extends DependencyProvider {}
