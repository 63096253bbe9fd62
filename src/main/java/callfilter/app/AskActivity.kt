/*
 * Fills the prompt with the ended call's number and wires three buttons. Add and rate go to the
 * shared listeners with code 0, while the negative button opens the review screen carrying the
 * same phone extra.
 */
package callfilter.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.listeners.ActionClickListener
import app.listeners.SwitchClickListener

// After a call from an unknown number (extra "phone"): add it to a list or rate it
class AskActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ask)
        findViewById<TextView>(R.id.askText)!!.text = getString(R.string.cAsk, intent.getStringExtra("phone"))
        findViewById<View>(R.id.askAdd)!!.setOnClickListener(ActionClickListener(0, this))
        findViewById<View>(R.id.askRate)!!.setOnClickListener(SwitchClickListener(0, this))
        findViewById<View>(R.id.askRateNegative)!!.setOnClickListener { openReview(addReview_negative()) }
    }

    /**
     * Only review's class goes into the intent, so the instance passed in is never started;
     * Android creates its own instance of the new screen.
     */
    fun openReview(review: Activity) = startActivity(Intent(this, review.javaClass).putExtra("phone", intent.getStringExtra("phone")))
}
