// Stand-in for the split-install dex loader interface.
package r4;

import java.io.File;

public interface i0_2 {
  boolean e(ClassLoader loader, File dexPath, File optimizedDirectory, boolean reinstall);
}
