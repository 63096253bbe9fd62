/*
 * Shows the help-us screen. The store button goes to ActionClickListener with code 6 and the share
 * button to SwitchClickListener with code 4, both acting on this activity.
 */
package callfilter.app

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.listeners.ActionClickListener
import app.listeners.SwitchClickListener

class HelpUsActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_us)
        findViewById<View>(R.id.buttonStore)!!.setOnClickListener(ActionClickListener(6, this))
        findViewById<View>(R.id.buttonShare)!!.setOnClickListener(SwitchClickListener(4, this))
    }
}
