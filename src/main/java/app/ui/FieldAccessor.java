/*
 * Stores three objects and a kind code, and each method reads them as different types. getValue
 * and setValue read them as a target instance, a reflective Field and a Class. load reads them as
 * DependencyProviders and builds an o1_2. get reads them as Providers of a Context, a name and a
 * version for a new SchemaManager. Only the methods that match what the constructor was given
 * work; the others throw ClassCastException.
 */
package app.ui;

import android.content.Context;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.play.core.assetpacks.o1_2;
import com.google.android.play.core.assetpacks.p1_2;
import com.google.android.play.core.assetpacks.v;
import com.google.android.play.core.internal.zzbx;

import java.lang.reflect.Field;
import javax.inject.Provider;

import deps.DependencyProvider;
import packs.PackHelper;
import persistence.SchemaManager;

public class FieldAccessor implements Factory, DependencyProvider {
  public final int kind;

    public final Object instance;
    public final Object dataSource;
    public final Object field;

    public FieldAccessor(Object instance, Object dataSource, Object field, int code) {
        this.kind = code;
        this.instance = instance;
        this.dataSource = dataSource;
        this.field = field;
    }

    public final Object getValue() {
      try {
      // The field's value is cast to the stored Class, and any failure, including an access error
      // or a failed cast, is rethrown as zzbx naming the field, the instance's class and the
      // expected type.
      return ((Class)field).cast(((Field)dataSource).get(instance));
      } catch (Exception e) {
        throw new zzbx(String.format("Failed to get value of field %s of type %s on object of type %s", ((Field)dataSource).getName(), instance.getClass().getName(), ((Class)field).getName()), e);
      }
    }

    public final void setValue(Object value) {
      try {
        ((Field)dataSource).set(instance, value);
      } catch (Exception e) {
        throw new zzbx(String.format("Failed to set value of field %s of type %s on object of type %s", ((Field)dataSource).getName(), instance.getClass().getName(), ((Class)field).getName()), e);
      }
    }


  @Override
  public final Object load() {
      return new o1_2((v) ((DependencyProvider)instance).load(), (p1_2) ((DependencyProvider)dataSource).load(), (PackHelper)((DependencyProvider)field).load());
  }


  public final CoordinatorLayout getLayout() {
    // Every kind returns instance.
    switch (this.kind) {
      case 0: return (CoordinatorLayout) instance;
      case 1: return (CoordinatorLayout) instance;
      default: return (CoordinatorLayout) instance;
    }
  }

  @Override
    public final Object get() {
      Context context = (Context) ((Provider)instance).get();
      String name = (String) ((Provider)dataSource).get();
      // The version Provider must yield an Integer; a null value throws NullPointerException when
      // it is unboxed.
      int version = (Integer) ((Provider)field).get();
      return new SchemaManager(version, context, name);
    }
}
