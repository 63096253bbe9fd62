/*
 * Offers two pause lengths through the shared click listeners; disableFor records the pause and
 * closes the screen.
 */
package callfilter.app

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.listeners.ActionClickListener
import app.listeners.SwitchClickListener

class DisableSecurityActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disable_security)
        findViewById<View>(R.id.button3h)!!.setOnClickListener(SwitchClickListener(2, this))
        findViewById<View>(R.id.button8h)!!.setOnClickListener(ActionClickListener(3, this))
    }

    // protection stays off until now + ms (the status screen shows the time left)
    fun disableFor(ms: Long) {
        // An absolute end time is stored, so CallService.blocked resumes blocking by itself once
        // the clock passes it, and a later pause overwrites an earlier one.
        getSharedPreferences("Settings", MODE_PRIVATE).edit().putLong("disable", System.currentTimeMillis() + ms).apply()
        finish()
    }
}
