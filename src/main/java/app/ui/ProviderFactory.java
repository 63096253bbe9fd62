/*
 * Holds nine dependency slots, filled by one of two constructors. One constructor takes an h2_2
 * and eight DependencyProviders. The other stores swipe-refresh layouts, buttons, an edit text and
 * text views in the same slots. load only works with the first form: it calls b on
 * registryLoadOptions, loads five providers directly, wraps three in Lazies.lazy, and passes all
 * nine values to a new t_2.
 */
package app.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.play.core.assetpacks.g0_2;
import com.google.android.play.core.assetpacks.h2_2;
import com.google.android.play.core.assetpacks.o0_2;
import com.google.android.play.core.assetpacks.o1_2;
import com.google.android.play.core.assetpacks.r0_2;
import com.google.android.play.core.assetpacks.t_2;
import com.google.android.play.core.assetpacks.y0_2;

import deps.DependencyProvider;
import deps.InstanceProvider;
import deps.Lazies;

public final class ProviderFactory implements DependencyProvider {


    public final Object 
        packMap;

    public final Object cstmExecutor;

    public final Object cstmGlobalFlag;

    public final Object cstmStateHolder;

    public final Object instanceFactory;

    public final Object staticCompContrler;

    public final Object moduleRegistry;

    public final Object registryLoadOptions;

    public final Object extraProvider;

  /**
   * Each parameter is stored in the field of the same name; the order of t_2's arguments is fixed
   * in load.
   */
  public ProviderFactory(h2_2 registryLoadOptions, DependencyProvider cstmGlobalFlag, DependencyProvider moduleRegistry, InstanceProvider instanceFactory, DependencyProvider packMap, DependencyProvider cstmExecutor, DependencyProvider cstmStateHolder, DependencyProvider staticCompContrler, DependencyProvider extraProvider) {
    this.registryLoadOptions = registryLoadOptions;
    this.cstmGlobalFlag = cstmGlobalFlag;
    this.moduleRegistry = moduleRegistry;
    this.instanceFactory = instanceFactory;
    this.packMap = packMap;
    this.cstmExecutor = cstmExecutor;
    this.cstmStateHolder = cstmStateHolder;
    this.staticCompContrler = staticCompContrler;
    this.extraProvider = extraProvider;
  }

  @Override
  public final Object load() {
      // t_2's arguments are, in order: b() of registryLoadOptions, cstmGlobalFlag, moduleRegistry,
      // lazy instanceFactory, packMap, cstmExecutor, lazy cstmStateHolder, lazy staticCompContrler
      // and extraProvider. The three lazy ones are not loaded here.
      return new t_2(((h2_2)registryLoadOptions).b(), ((y0_2)((DependencyProvider)cstmGlobalFlag).load()), ((o0_2)((DependencyProvider)moduleRegistry).load()), Lazies.lazy((DependencyProvider) instanceFactory), (r0_2)((DependencyProvider)packMap).load(), ((g0_2)((DependencyProvider)cstmExecutor).load()), Lazies.lazy((DependencyProvider) cstmStateHolder), Lazies.lazy((DependencyProvider) staticCompContrler), ((o1_2)((DependencyProvider)extraProvider).load()));

  }

  /**
   * The view arguments reuse the dependency fields. The outer refresh layout goes to
   * registryLoadOptions, the inner one to cstmGlobalFlag, the buttons to moduleRegistry and
   * instanceFactory, the edit text to packMap, and the four labels to the last four slots. Calling
   * load on such an instance fails its casts.
   */
  public ProviderFactory(SwipeRefreshLayout refreshLayout, Button firstButton, Button secondButton, EditText input, SwipeRefreshLayout innerRefreshLayout, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel) {
    this.registryLoadOptions = refreshLayout;
    this.moduleRegistry = firstButton;
    this.instanceFactory = secondButton;
    this.packMap = input;
    this.cstmGlobalFlag = innerRefreshLayout;
    this.cstmExecutor = firstLabel;
    this.cstmStateHolder = secondLabel;
    this.staticCompContrler = thirdLabel;
    this.extraProvider = fourthLabel;
  }
}
