/*
 * Provides a chain of scopes for an interpreter. Each scope has a bindings map, a constants map
 * whose names the write methods skip, and a parent that lookup, assign and isDefined walk up.
 * child opens a nested scope that shares the same interpreter. evalNode and evalList pass
 * statements, together with this scope, to the interpreter's d method. The view-taking constructor
 * stores views in these fields instead of maps, so the map casts fail on such an instance.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.measurement.f_2;
import com.google.android.gms.internal.measurement.h_2;
import com.google.android.gms.internal.measurement.p_2;
import com.google.android.gms.internal.measurement.x;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class Environment2 {

  public final Object parent;
  public final Object interpreter;
  public final Object bindings;
  public final Object constants;

  public Environment2(ViewGroup drawer, Object adapter, View coordinator, View layout) {
    this.parent = drawer;
    this.interpreter = adapter;
    this.bindings = coordinator;
    this.constants = layout;
  }

  /**
   * Both maps start empty. env is null for the outermost scope, which is where the lookup chains
   * end.
   */
  public Environment2(Environment2 env, x interpreter) {
    this.bindings = new HashMap<String,p_2>();
    this.constants = new HashMap<String,p_2>();
    this.parent = env;
    this.interpreter = interpreter;
  }

  public final Environment2 child() {
    return new Environment2(this, (x)interpreter);
  }

  public final p_2 evalNode(p_2 statement) {
    return ((x)interpreter).d(this, statement);
  }

  public final p_2 evalList(f_2 statements) {
    // Starts from p_2.c, so an empty list returns it. Each statement's result replaces c, and a
    // result that is an h_2 stops the loop and is returned at once.
    p_2 c = p_2.c;
    Iterator<Integer> it = statements.s();
    while (it.hasNext()) {
      int index = it.next();
      c = ((x) interpreter).d(this, statements.p(index));
      if (c instanceof h_2) break;
    }
    return c;
  }

  // looks the name up here, then in the enclosing environments
  public final p_2 lookup(String fieldName) {
    Map<String,p_2> bindings = (Map<String,p_2>)this.bindings;
    Environment2 parent = (Environment2)this.parent;
    // A name bound only in the grandparent is found two levels up. A name bound nowhere throws
    // IllegalArgumentException, for example "n is not defined".
    if (bindings.containsKey(fieldName)) {
      return bindings.get(fieldName);
    } else if (parent == null) {
      throw new IllegalArgumentException(String.format("%s is not defined", fieldName));
    } else {
      return parent.lookup(fieldName);
    }
  }

  /**
   * Writes to this scope only and ignores the parents. Names in constants are left as they are,
   * and a null value removes the binding instead of storing null.
   */
  public final void setLocal(String fieldName, p_2 value) {
    if (!((Map<String,p_2>)constants).containsKey(fieldName)) {
      if (value == null) {
        ((Map<String,p_2>)this.bindings).remove(fieldName);
      } else {
        ((Map<String,p_2>)this.bindings).put(fieldName, value);
      }
    }
  }

  // assigns in the nearest environment that defines the name, else here
  public final void assign(String fieldName, p_2 value) {
    Map<String,p_2> bindings = (Map<String,p_2>)this.bindings;
    Environment2 parent = (Environment2)this.parent;
    // The write stays in this scope when the name is bound here, there is no parent, or no
    // ancestor defines it, so a new name lands in the current scope. Otherwise the write goes up
    // to the nearest scope that defines the name.
    if (bindings.containsKey(fieldName) || parent == null || !parent.isDefined(fieldName)) {
      if (!((Map<String,p_2>)constants).containsKey(fieldName)) {
        if (value == null) {
          ((Map<String,p_2>)this.bindings).remove(fieldName);
        } else {
          ((Map<String,p_2>)this.bindings).put(fieldName, value);
        }
      }
    } else {
      parent.assign(fieldName, value);
    }
  }

  public final boolean isDefined(String fieldName) {
    Map<String,p_2> bindings = (Map<String,p_2>)this.bindings;
    Environment2 parent = (Environment2)this.parent;
    if (bindings.containsKey(fieldName)) {
      return true;
    } else if (parent != null) {
      return parent.isDefined(fieldName);
    } else {
      return false;
    }
  }

}
