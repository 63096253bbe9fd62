// Stand-in for the split-install dex elements interface.
package r4;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public interface t_2 {
  Object[] g(Object dexPathList, ArrayList<?> files, File optimizedDirectory, ArrayList<?> suppressed);

  void i(ClassLoader loader, HashSet<?> elements);
}
