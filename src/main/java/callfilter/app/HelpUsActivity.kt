package callfilter.app

import android.app.Activity

class HelpUsActivity : Activity()
