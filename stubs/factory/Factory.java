// Stand-in for the dependency factory type; a factory is also a Provider.
package factory;

import provider.Provider;

public interface Factory extends Provider {
  @Override Object get();
}
