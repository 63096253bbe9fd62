/*
 * Builds the shared review screen with the negative answer label, and submitAnswer sends the code
 * with the phone extra through sendReview.
 */
package callfilter.app

import android.app.Activity
import android.os.Bundle
import app.listeners.ActionClickListener
import app.listeners.SwitchClickListener

// Rates the number (extra "phone") as unwanted
class addReview_negative : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reviewButtons(this, R.string.cReviewNegative, ActionClickListener(9, this), SwitchClickListener(7, this))
    }

    fun submitAnswer(code: Int) = sendReview(this, code)
}
