package util;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.random.Random;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import ranges.IntBounds;

public final class Utils {
  /** Starts block in scope, as a coroutine of its own. */
  public static Job launch(CoroutineScope scope, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
    return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
  }

  /** A random int in the range; an empty range throws IllegalArgumentException. */
  public static int randomIn(Random random, IntBounds range) {
    return random.nextInt(range.first, range.last + 1);
  }
}
