package callfilter.app

import android.app.Activity

class UnsafeSettings : Activity()
