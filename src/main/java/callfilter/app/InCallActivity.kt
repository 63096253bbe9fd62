/*
 * Shows the call taken from CallHolder with answer and hang-up buttons. It registers a callback on
 * that call so the screen finishes on disconnect, and unregisters it on destroy.
 */
package callfilter.app

import android.app.Activity
import android.os.Bundle
import android.telecom.Call
import android.view.View
import android.widget.TextView
import app.listeners.AnswerCallListener
import app.listeners.DisconnectCallListener
import callfilter.app.services.CallService
import callfilter.app.update.CallHolder

// The ringing or running call: its number, answer and hang up
class InCallActivity : Activity() {
    // the screen closes when its call ends, from either side
    private val call = CallHolder.currentCall
    /**
     * The call is read once, when the activity object is built, so a later change to CallHolder
     * does not reach this screen. The callback is kept in a field so onDestroy can unregister the
     * very same object.
     */
    private val ended = object : Call.Callback() {
        override fun onStateChanged(call: Call, state: Int) { if (state == Call.STATE_DISCONNECTED) finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_call)
        // With no call, the number view gets null text.
        findViewById<TextView>(R.id.callNumber)!!.text = call?.let { CallService.number(it) }
        findViewById<View>(R.id.callAnswer)!!.setOnClickListener(AnswerCallListener())
        findViewById<View>(R.id.callHangUp)!!.setOnClickListener(DisconnectCallListener())
        // registerCallback returns Unit, so the elvis branch runs only when call is null, and
        // without a call the screen closes at once.
        call?.registerCallback(ended) ?: finish()
    }

    override fun onDestroy() {
        call?.unregisterCallback(ended)
        super.onDestroy()
    }
}
