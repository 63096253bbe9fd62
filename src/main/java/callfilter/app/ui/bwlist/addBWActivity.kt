package callfilter.app.ui.bwlist

import android.app.Activity

class addBWActivity : Activity()
