/*
 * load chooses between two sources of a j2_2, and get builds a CreationContextFactory. Each reads
 * the three stored objects as DependencyProviders or as Providers to match. load checks the app's
 * manifest metadata: if a local_testing_dir entry is present, the third source is used, otherwise
 * the second. getLayout casts first to a CoordinatorLayout for every kind.
 */
package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import backends.CreationContextFactory;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.play.core.assetpacks.h2_2;
import com.google.android.play.core.assetpacks.j2_2;
import com.google.android.play.core.assetpacks.t0;

import deps.DependencyProvider;
import deps.Lazies;
import deps.LazyValue;
import javax.inject.Provider;

public final class PackSourceProvider implements Factory, DependencyProvider {
  public final int kind;

    public final Object first;
    public final Object second;
    public final Object third;

    public PackSourceProvider(Object first, Object second, Object third, int k) {
        this.kind = k;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final CoordinatorLayout getLayout() {
        switch (this.kind) {
            case 0: return (CoordinatorLayout) first;
            case 1: return (CoordinatorLayout) first;
            case 2: return (CoordinatorLayout) first;
            default: return (CoordinatorLayout) first;
        }
    }

    @Override public final Object load() {
      Context localContext = ((h2_2)first).b();
      // Both sources are wrapped up front, and only the one chosen below has get called on it.
      LazyValue defaultProvider = Lazies.lazy((DependencyProvider) second);
      LazyValue localTestingProvider = Lazies.lazy((DependencyProvider) third);
      String localTestingDir = null;
      try {
        // metaData is filled in only when GET_META_DATA is requested; without it, metaData is null
        // and the default source would always be chosen.
        ApplicationInfo applicationInfo =
            localContext
                .getPackageManager()
                .getApplicationInfo(localContext.getPackageName(), PackageManager.GET_META_DATA);
        if (applicationInfo.metaData != null) {
          localTestingDir = applicationInfo.metaData.getString(
            "local_testing_dir");
        }
      } catch (PackageManager.NameNotFoundException e) {
        // without metadata the default source is used
      }
      j2_2 derived =
          localTestingDir == null
              ? (j2_2) defaultProvider.get()
              : (j2_2) localTestingProvider.get();
      t0.E(derived);
      return derived;
  }

  @Override
    public final Object get() {
      // first supplies the Context, and second and third supply the two Clocks, in the order the
      // constructor takes them.
      return new CreationContextFactory((Context) ((Provider)first).get(), ((Clock)((Provider)second).get()), ((Clock)((Provider)third).get()));
    }
}
