// Stand-in for the split-install dex loading helper.
package n3;

import java.io.File;

public final class c {
  public static boolean c(ClassLoader loader, File dexPath, File optimizedDirectory, boolean reinstall,
      y4.b_2 a, String field, y4.b_2 b) {
    throw new UnsupportedOperationException("loading dex files needs Android's dex runtime");
  }
}
