package callfilter.app

import android.app.Activity

class SubscriptionManagerActivity : Activity() {
    fun refreshSubscriptionState() {}
}
