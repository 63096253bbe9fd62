/*
 * Resolves the update hosts for OkHttp and keeps each address in the "Settings" preferences for a
 * week, under the same keys DbUpdateHelper.nsLookup writes. On a cache miss, the primary host
 * skips ordinary DNS and uses the first pinned address. Its answer is also held to the pinned
 * list.
 */
package callfilter.app.update

import android.content.Context
import android.util.Log
import okhttp3.Dns
import java.net.InetAddress

// Resolves hosts and caches the addresses in the settings for a week
class DnsResolver(private val context: Context): Dns {
    // The primary host's pinned addresses are a setting (-Dcallfilter.primaryIps, comma-separated)
    private val pinned = System.getProperty("callfilter.primaryIps", "203.0.113.10,203.0.113.11,203.0.113.12,203.0.113.13,203.0.113.14")!!.split(",")

    /**
     * The hostname selects a key pair. Any hostname not listed shares "nsDate"/"nsIp" with the
     * others that are not listed. Any lookup exception propagates to OkHttp.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        Log.d("CallFilter", "DNS lookup for host $hostname")
        val prefs = context.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        var nsDateName = "nsDate"
        var nsIpName = "nsIp"
        when (hostname) {
            "primary.update-host.example" -> {
                nsDateName = "nsApiDate"
                nsIpName = "nsApiIp"
            }
            "secondary.update-host.example" -> {
                nsDateName = "nsApi2Date"
                nsIpName = "nsApi2Ip"
            }
            "mirror.update-host.example" -> {
                nsDateName = "nsApiSkDate"
                nsIpName = "nsApiSkIp"
            }
        }
        val nsDate = prefs?.getLong(nsDateName, 0L) ?: 0L
        val nsIp = prefs?.getString(nsIpName, "0") ?: "0"
        val ipNow: InetAddress
        val dateNow = System.currentTimeMillis()
        // A hit needs an unexpired date and a stored address other than "0". getByName on a
        // literal address does no DNS query.
        if(dateNow < nsDate && nsIp != "0") {
            ipNow = InetAddress.getByName(nsIp)
            Log.d("CallFilter", "DNSc: $hostname $nsIp");
        }
        else {
            ipNow = if(hostname == "primary.update-host.example")
                InetAddress.getByName(pinned[0])
            else
                InetAddress.getByName(hostname);
            val settings = context.getSharedPreferences("Settings", Context.MODE_PRIVATE)
            val editor = settings?.edit()
            // Each miss stores the new address for one week (604,800,000 ms).
            editor?.putLong(nsDateName, System.currentTimeMillis() + (60*60*24*7*1000))
            editor?.putString(nsIpName, ipNow.hostAddress)
            editor?.apply()
            Log.d("CallFilter", "DNSr: $hostname $nsIp");
        }

        // Only the primary host is checked. A cached address outside the pinned ones is reported and
        // replaced by the first one.
        if(hostname == "primary.update-host.example" && ipNow.hostAddress !in pinned) {

            val ipMonitor = ipNow.hostAddress ?: "null"
            try {
                throw java.io.IOException()
            }
            catch (e: java.io.IOException) {
                f5.f_2.a().b("ip monitor: $ipMonitor")
                f5.f_2.a().c(e)
            }
            // The stored entry is not rewritten, so this report repeats on every lookup until that
            // entry expires.
            return listOf(InetAddress.getByName(pinned[0]))
        }

        // Only one address is returned, so OkHttp has no other address to fall back on for this
        // host.
        return listOf(ipNow)
    }
}
