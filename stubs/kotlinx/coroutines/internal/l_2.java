// Stand-in for the coroutines main-dispatcher holder.
package kotlinx.coroutines.internal;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class l_2 {
  public static final MainCoroutineDispatcher a = Dispatchers.getMain();
}
