/*
 * Shared slot for the current call: CallService sets and clears it, and InCallActivity reads it.
 */
package callfilter.app.update

import android.telecom.Call

object CallHolder {
    @JvmField
    var currentCall: Call? = null
}
