/*
 * A process-wide coroutine scope with no Job, so nothing cancels its coroutines as a group and
 * each one runs on the IO dispatcher.
 */
package scopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

// The scope of work that outlives the screen that starts it, on the IO threads
object BackgroundScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.IO
}
