/*
 * Shows the privacy help screen. The next button goes to ActionClickListener with code 5 and the
 * rules button to SwitchClickListener with code 3, both acting on this activity.
 */
package callfilter.app

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.listeners.ActionClickListener
import app.listeners.SwitchClickListener

class HelpPrivacy : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_privacy)
        findViewById<View>(R.id.buttonNext)!!.setOnClickListener(ActionClickListener(5, this))
        findViewById<View>(R.id.buttonRules)!!.setOnClickListener(SwitchClickListener(3, this))
    }
}
