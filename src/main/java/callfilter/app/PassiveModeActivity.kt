/*
 * Wires the grant and help buttons to the shared listeners and shows whether each permission that
 * passive mode uses is granted.
 */
package callfilter.app

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.listeners.ActionClickListener
import app.listeners.SwitchClickListener

// Passive mode: the overlay and phone-state permissions it needs, and which are granted
class PassiveModeActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_passive_mode)
        findViewById<View>(R.id.passivePermission)!!.setOnClickListener(ActionClickListener(7, this))
        findViewById<View>(R.id.passiveHelp)!!.setOnClickListener(SwitchClickListener(5, this))
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here rather than only in onCreate updates the text when the user comes back
        // after granting a permission in system settings.
        refreshState()
    }

    fun refreshState() {
        val state = { granted: Boolean -> getString(if (granted) R.string.cGranted else R.string.cNotGranted) }
        // The overlay state fills the first argument of cPassiveState and the phone-state
        // permission fills the second.
        findViewById<TextView>(R.id.passiveState)!!.text = getString(R.string.cPassiveState, state(Settings.canDrawOverlays(this)),
            state(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED))
    }
}
