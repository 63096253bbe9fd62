/*
 * Shows the support screen; its store button goes to ActionClickListener with code 1 and this
 * activity.
 */
package callfilter.app

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.listeners.ActionClickListener

class CoinActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coin)
        findViewById<View>(R.id.buttonStore)!!.setOnClickListener(ActionClickListener(1, this))
    }
}
