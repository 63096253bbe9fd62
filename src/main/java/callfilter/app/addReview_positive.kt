/*
 * Holds the positive review screen and the two helpers both review screens share. reviewButtons
 * lays out the screen and wires its two buttons; sendReview posts the number and code, then closes
 * the screen.
 */
package callfilter.app

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import app.listeners.ActionClickListener
import app.listeners.SwitchClickListener
import callfilter.app.update.SubscriptionClient

// Rates the number (extra "phone") as wanted
class addReview_positive : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reviewButtons(this, R.string.cReviewPositive, ActionClickListener(10, this), SwitchClickListener(8, this))
    }

    fun submitAnswer(code: Int) = sendReview(this, code)
}

/**
 * Sets the content view itself, so callers must not look up views before calling it; answer is the
 * string resource id for the answer button's label.
 */
fun reviewButtons(a: Activity, answer: Int, onAnswer: ActionClickListener, onOther: SwitchClickListener) {
    a.setContentView(R.layout.activity_review)
    a.findViewById<Button>(R.id.reviewAnswer)!!.run { setText(answer); setOnClickListener(onAnswer) }
    a.findViewById<Button>(R.id.reviewOther)!!.setOnClickListener(onOther)
}

/** Sends the number and the answer code to the backend, then closes the screen. */
fun sendReview(a: Activity, code: Int) {
    // A missing phone extra is sent as an empty string, and the code goes as decimal text, so 3
    // becomes "3".
    SubscriptionClient(a).send("/review", "phone" to (a.intent.getStringExtra("phone") ?: ""), "answer" to "$code")
    a.finish()
}
