package callfilter.app

import android.app.Activity

class AskActivity : Activity() {
    fun openReview(review: Activity) {}
}
