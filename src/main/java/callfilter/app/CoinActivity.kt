package callfilter.app

import android.app.Activity

class CoinActivity : Activity()
