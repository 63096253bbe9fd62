/*
 * Adapts one delegate object to three callback interfaces, each of which treats the delegate as a
 * different type. onApply passes the insets to the static SearchView.a and returns them unchanged;
 * apply walks a cursor and records dropped-event counts in a ClientHealthMetricsStore, returning
 * null; test invokes a Function1 and unboxes its result. Only the method matching the delegate's
 * actual type may be called, since the others throw ClassCastException.
 */
package app.listeners;

import android.database.Cursor;
import android.view.View;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.material.search.SearchView;

import insets.InsetsData;
import insets.InsetsListener;
import kotlin.jvm.functions.Function1;
import predicates.Condition;
import store.EventStore;

public final class ForwardingListener implements Condition, EventStore.CursorFunction, InsetsListener {
    public final Object delegate;

    public ForwardingListener(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public final InsetsData onApply(View view, InsetsData insets) {
        SearchView.a((SearchView) this.delegate, insets);
        return insets;
    }

    @Override
    public final Object apply(Object arg0) {
        ClientHealthMetricsStore store = (ClientHealthMetricsStore) this.delegate;
        Cursor cursor = (Cursor) arg0;
        // every row is a (count, log source) pair of events dropped after too many retries
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String logSource = cursor.getString(1);
            store.recordLogEventDropped(count, LogEventDropped.Reason.MAX_RETRIES_REACHED, logSource);
        }
        return null;
    }

    @Override
    public final boolean test(Object arg0) {
        Function1 function = (Function1) this.delegate;
        // A null result from the function throws NullPointerException on unboxing.
        return (Boolean) function.invoke(arg0);
    }
}
