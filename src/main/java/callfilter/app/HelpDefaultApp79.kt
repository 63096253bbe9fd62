/*
 * Shows the activity_help_default_app79 layout; no buttons are wired here.
 */
package callfilter.app

import android.app.Activity
import android.os.Bundle

class HelpDefaultApp79 : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_default_app79)
    }
}
