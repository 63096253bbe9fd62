package callfilter.app

import android.app.Activity

class addReview_negative : Activity() {
    fun submitAnswer(code: Int) {}
}
