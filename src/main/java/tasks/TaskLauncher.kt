package tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

object TaskLauncher {
    fun launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit) =
        CoroutineScope(context).launch(block = block)
}
