/*
 * Draws a red banner across the top of the screen as a system overlay while the service runs. The
 * banner goes away on a tap, which is routed through ActionClickListener with code 11, on
 * hideAlert, or when the service is destroyed.
 */
package callfilter.app.services

import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.IBinder
import android.view.Gravity
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.TextView
import app.listeners.ActionClickListener
import callfilter.app.R

// Passive mode's warning over an incoming call from a blocked number; a tap hides it
class AlertService : Service() {
    private var alert: TextView? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A repeated start finds the banner already shown and adds no second view.
        if (alert == null) alert = TextView(this).apply {
            setText(R.string.cAlert)
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.RED)
            setPadding(40, 40, 40, 40)
            setOnClickListener(ActionClickListener(11, this@AlertService))
            // The overlay window type needs the draw-over-apps permission; not focusable lets key
            // input go on to the app beneath.
            getSystemService(WindowManager::class.java)!!.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                LayoutParams.TYPE_APPLICATION_OVERLAY, LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT).apply { gravity = Gravity.TOP })
        }
        // Not sticky: if the system kills the service, it is not restarted with a new banner.
        return START_NOT_STICKY
    }

    /**
     * remove leaves alert null, so the remove in onDestroy that follows stopSelf does nothing.
     */
    fun hideAlert() {
        remove()
        stopSelf()
    }

    override fun onDestroy() {
        remove()
        super.onDestroy()
    }

    private fun remove() {
        alert?.let { getSystemService(WindowManager::class.java)!!.removeView(it) }
        alert = null
    }
}
