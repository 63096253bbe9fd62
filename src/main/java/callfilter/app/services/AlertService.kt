package callfilter.app.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

class AlertService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
    fun hideAlert() {}
}
