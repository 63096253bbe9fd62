/*
 * Keeps four objects in one set of fields that are used three ways. load reads them as
 * DependencyProviders and builds an a1_2. get reads them as Providers and builds a WorkInitializer
 * from an Executor, an EventStore, a WorkScheduler and a SynchronizationGuard. The second
 * constructor stores a layout, two buttons and a label in the same fields, so neither load nor get
 * works on such an instance.
 */
package app.ui;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.play.core.assetpacks.a1_2;
import com.google.android.play.core.assetpacks.d0_2;
import com.google.android.play.core.assetpacks.v;
import com.google.android.play.core.assetpacks.y0_2;

import java.util.concurrent.Executor;
import javax.inject.Provider;

import deps.DependencyProvider;
import jobs.WorkInitializer;
import jobs.WorkScheduler;
import packs.PackHelper;
import persistence.EventStore;
import sync.SynchronizationGuard;

public final class ServiceProvider implements Factory, DependencyProvider {

    public final Object constData;

    public final Object appDetails;

    public final Object packMetadata;

    public final Object backgroundExecutor;

  public ServiceProvider(Object constData, Object appDetails, Object packMetadata, Object backgroundExecutor) {
    this.constData = constData;
    this.appDetails = appDetails;
    this.packMetadata = packMetadata;
    this.backgroundExecutor = backgroundExecutor;
  }

  @Override
  public final Object load() {
      // All four providers are loaded at once, in the order constData, appDetails, packMetadata,
      // backgroundExecutor.
      return new a1_2((y0_2)((DependencyProvider)constData).load(), (v) ((DependencyProvider)appDetails).load(), (d0_2)((DependencyProvider)packMetadata).load(), (PackHelper)((DependencyProvider)backgroundExecutor).load());
  }

  @Override
    public final Object get() {
      // Each call queries all four Providers again and returns a new WorkInitializer.
      return new WorkInitializer((Executor)((Provider)constData).get(), (EventStore)((Provider)appDetails).get(), (WorkScheduler)((Provider)packMetadata).get(), (SynchronizationGuard)((Provider)backgroundExecutor).get());
    }

  /**
   * label goes to backgroundExecutor and otherButton to packMetadata, so the third and fourth
   * arguments are stored in the reverse of the field order.
   */
  public ServiceProvider(ConstraintLayout layout, Button button, TextView label, Button otherButton) {
    this.constData = layout;
    this.appDetails = button;
    this.backgroundExecutor = label;
    this.packMetadata = otherButton;
  }
}
