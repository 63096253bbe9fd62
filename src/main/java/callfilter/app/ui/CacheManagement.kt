package callfilter.app.ui

import android.app.Activity

class CacheManagement : Activity()
