/*
 * Reads the backend's stored answer, copies it into the isSubscribed flag and shows the matching
 * text; the button hands off to SwitchClickListener with code 6.
 */
package callfilter.app

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import app.listeners.SwitchClickListener

// Shows whether premium is active; the button asks the backend (SwitchClickListener 6)
class SubscriptionManagerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)
        findViewById<View>(R.id.buttonSubscription)!!.setOnClickListener(SwitchClickListener(6, this))
        refreshSubscriptionState()
    }

    /** Takes the backend's stored answer as the subscription state and shows it. */
    fun refreshSubscriptionState() {
        val prefs = getSharedPreferences("Settings", MODE_PRIVATE)
        // Only the exact string "premium" counts; a missing value or any other value means not
        // subscribed.
        val premium = prefs.getString("subscriptionState", "") == "premium"
        // DbUpdateSetActivity unlocks its interval editor on this flag, so the value written here
        // decides that screen's state.
        prefs.edit().putBoolean("isSubscribed", premium).apply()
        findViewById<TextView>(R.id.textSubscription)!!.text =
            Html.fromHtml(getString(if (premium) R.string.premiumActive else R.string.noPremiumText), Html.FROM_HTML_MODE_LEGACY)
    }
}
