package callfilter.app

import android.app.Activity

class DisableSecurityActivity : Activity() {
    fun disableFor(ms: Long) {}
}
