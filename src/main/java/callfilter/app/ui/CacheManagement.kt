/*
 * Lists the cached address and time for each prefix that has one; the clear button removes both
 * keys for every prefix and redraws the list.
 */
package callfilter.app.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import callfilter.app.R
import java.util.Date

// The update-host addresses that DnsResolver and DbUpdateHelper.nsLookup cache as <prefix>Ip and <prefix>Date
class CacheManagement : Activity() {
    private val prefixes = listOf("ns", "nsApi", "nsApi2", "nsApiSk")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cache_management)
        val prefs = getSharedPreferences("Settings", MODE_PRIVATE)
        val list = findViewById<TextView>(R.id.textCache)!!
        // Each line reads like "nsIp: <value>, <date>". Prefixes without a stored Ip are skipped,
        // and a missing date shows as the epoch.
        val show = { list.text = prefixes.mapNotNull { p -> prefs.getString(p + "Ip", null)?.let { "${p}Ip: $it, ${Date(prefs.getLong(p + "Date", 0))}" } }.joinToString("\n") }
        show()
        findViewById<View>(R.id.buttonClear)!!.setOnClickListener {
            val editor = prefs.edit()
            prefixes.forEach { editor.remove(it + "Ip").remove(it + "Date") }
            editor.apply()
            show()
        }
    }
}
