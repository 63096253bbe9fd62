package callfilter.app

import android.app.Activity

class HelpDefaultApp79 : Activity()
