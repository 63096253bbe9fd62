/*
 * Shows the unsafe-settings layout; its cache button goes to ActionClickListener with code 8 and
 * this activity.
 */
package callfilter.app

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.listeners.ActionClickListener

class UnsafeSettings : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unsafe_settings)
        findViewById<View>(R.id.buttonCache)!!.setOnClickListener(ActionClickListener(8, this))
    }
}
