package callfilter.app

import android.app.Activity

class DbUpdateSetActivity : Activity()
