/*
 * A hand-written coroutine block. invoke calls scheduleDbUpdate on the helper directly and returns
 * Unit without ever suspending.
 */
package tasks;

import callfilter.app.update.DbUpdateHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The refresh's side job: makes sure the periodic update stays scheduled.
 */
public final class DbHelperJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
  public final DbUpdateHelper helper;

  public DbHelperJob(DbUpdateHelper helper, Continuation<?> completion) {
    this.helper = helper;
  }

  @Override
  public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
    // Because Unit comes back instead of COROUTINE_SUSPENDED, the coroutine running this block
    // completes right after scheduling.
    helper.scheduleDbUpdate();
    return Unit.INSTANCE;
  }
}
