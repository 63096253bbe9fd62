package callfilter.app

import android.app.Activity

class PassiveModeActivity : Activity() {
    fun refreshState() {}
}
