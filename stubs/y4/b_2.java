// Stand-in for the split-install reflection helper.
package y4;

import java.io.File;
import java.lang.reflect.Method;

public final class b_2 {
  public static Object O(Object target, String method, Class<?> t1, Object a1, Object a2, Class<?> t3, Object a3) {
    try {
      Method m = target.getClass().getDeclaredMethod(method, t1, File.class, t3);
      m.setAccessible(true);
      return m.invoke(target, a1, a2, a3);
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }
}
