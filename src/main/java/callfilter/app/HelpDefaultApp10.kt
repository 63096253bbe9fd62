/*
 * Shows the default-app help layout; its privacy button goes to ActionClickListener with code 4
 * and this activity.
 */
package callfilter.app

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.listeners.ActionClickListener

class HelpDefaultApp10 : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_default_app10)
        findViewById<View>(R.id.buttonPrivacy)!!.setOnClickListener(ActionClickListener(4, this))
    }
}
