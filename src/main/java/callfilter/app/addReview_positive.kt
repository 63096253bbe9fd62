package callfilter.app

import android.app.Activity

class addReview_positive : Activity() {
    fun submitAnswer(code: Int) {}
}
