package callfilter.app

import android.app.Activity

class HelpDefaultApp10 : Activity()
