/*
 * Serves as the default dialer's call service. Each new call is stored in CallHolder, then either
 * rejected and counted when blocked, or shown in InCallActivity. When a call ends the holder is
 * cleared, and for a number on neither list and not in the database AskActivity asks what to do
 * with it.
 */
package callfilter.app.services

import android.content.Context
import android.content.Intent
import android.telecom.Call
import android.telecom.InCallService
import callfilter.app.AskActivity
import callfilter.app.InCallActivity
import callfilter.app.ui.bwlist.BWListDb
import callfilter.app.update.CallHolder
import java.io.File

// The default dialer's call service: rejects and counts blocked calls, shows the others
class CallService : InCallService() {
    override fun onCallAdded(call: Call) {
        CallHolder.currentCall = call
        if (blocked(this, number(call))) {
            // Rejects without sending a text message.
            call.reject(false, null)
            val main = getSharedPreferences("Main", MODE_PRIVATE)
            // Reads the counter in the "Main" preferences, adds one and writes it back.
            main.edit().putInt("blockCounter", main.getInt("blockCounter", 0) + 1).apply()
        } else startActivity(Intent(this, InCallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun onCallRemoved(call: Call) {
        CallHolder.currentCall = null
        val phone = number(call)
        // Numbers on either list or in the database are skipped, so the prompt follows only calls
        // from unknown numbers.
        if (BWListDb(this).type(phone) == null && !inDatabase(this, phone))
            // NEW_TASK is required to start an activity from a service context.
            startActivity(Intent(this, AskActivity::class.java).putExtra("phone", phone).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        /**
         * A handle of "tel:123" gives "123", and a call with no handle gives "".
         */
        fun number(call: Call): String = call.details.handle?.schemeSpecificPart ?: ""

        /** In a number file of the downloaded database (full or delta). */
        fun inDatabase(c: Context, phone: String) = listOf("zzdata", "dddata").any { pack ->
            File(c.filesDir, "$pack/numbers.dat").takeIf { it.exists() }?.useLines { it.any { l -> l.trim() == phone } } == true
        }

        /** Protection not paused, and phone on the black list or in the database but not on the white list. */
        fun blocked(c: Context, phone: String): Boolean {
            // An end time still ahead pauses all blocking, black list included.
            if (c.getSharedPreferences("Settings", MODE_PRIVATE).getLong("disable", 0) > System.currentTimeMillis()) return false
            val type = BWListDb(c).type(phone)
            // && binds first, so type 1 blocks, type 0 never blocks, and a number on neither list
            // falls back to the database files.
            return type == 1 || type == null && inDatabase(c, phone)
        }
    }
}
