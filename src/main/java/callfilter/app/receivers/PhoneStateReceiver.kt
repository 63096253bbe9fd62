/*
 * Acts on phone-state broadcasts only when the app is not the default dialer. It starts the alert
 * for a ringing blocked number and stops it when the line goes idle.
 */
package callfilter.app.receivers

import android.app.role.RoleManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import callfilter.app.services.AlertService
import callfilter.app.services.CallService

// Passive mode (not the default dialer): warns of a ringing blocked number, hides the warning when idle
class PhoneStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // As dialer, CallService rejects blocked calls itself, so no warning is raised from here.
        if (context.getSystemService(RoleManager::class.java)!!.isRoleHeld(RoleManager.ROLE_DIALER)) return
        val alert = Intent(context, AlertService::class.java)
        when (intent.getStringExtra(TelephonyManager.EXTRA_STATE)) {
            TelephonyManager.EXTRA_STATE_RINGING ->
                if (CallService.blocked(context, intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER) ?: return)) context.startService(alert)
            // Off-hook does nothing, so the warning stays up through an answered call until idle
            // or a tap.
            TelephonyManager.EXTRA_STATE_IDLE -> context.stopService(alert)
        }
    }
}
