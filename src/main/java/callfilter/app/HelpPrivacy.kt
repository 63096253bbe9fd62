package callfilter.app

import android.app.Activity

class HelpPrivacy : Activity()
