/*
 * Holds five dependency sources and builds an object from them in one of two ways. load reads each
 * source as a DependencyProvider and builds a k0_2. get reads each source as a javax.inject
 * Provider and builds a TransportRuntime from two Clocks, a Scheduler, an Uploader and a
 * WorkInitializer. Which method works depends on what the constructor was given; the other
 * method's casts throw ClassCastException.
 */
package app.ui;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.play.core.assetpacks.k0_2;
import com.google.android.play.core.assetpacks.o1_2;
import com.google.android.play.core.assetpacks.r0_2;
import com.google.android.play.core.assetpacks.v;

import deps.DependencyProvider;
import deps.Lazies;
import jobs.Uploader;
import jobs.WorkInitializer;
import runtime.TransportRuntime;
import scheduling.Scheduler;
import javax.inject.Provider;

public final class CompositeProvider implements Factory, DependencyProvider {

    public final Object dependency1;

    public final Object dependency2;
    public final Object dependency3;

    public final Object dependency4;

    public final Object dependency5;

  public CompositeProvider(Object dependency1, Object dependency2, Object dependency3, Object dependency4, Object dependency5) {
    this.dependency1 = dependency1;
    this.dependency2 = dependency2;
    this.dependency3 = dependency3;
    this.dependency4 = dependency4;
    this.dependency5 = dependency5;
  }

  @Override public final Object load() {
      // dependency1, 4 and 5 are loaded on every call. 2 and 3 are passed wrapped by Lazies.lazy
      // rather than loaded here.
      return new k0_2((v) ((DependencyProvider)dependency1).load(), Lazies.lazy((DependencyProvider) dependency2), Lazies.lazy((DependencyProvider) dependency3), (r0_2)((DependencyProvider)dependency4).load(), (o1_2)((DependencyProvider)dependency5).load());
  }

  @Override
    public final Object get() {
      // Each call queries all five Providers again and returns a new TransportRuntime.
      return new TransportRuntime(((Clock)((Provider)dependency1).get()), (Clock)((Provider)dependency2).get(), (Scheduler)((Provider)dependency3).get(), ((Uploader)((Provider)dependency4).get()), (WorkInitializer)((Provider)dependency5).get());
    }
}
