/*
 * Sends subscription queries to the backend. send asks DbUpdateHelper for the first reachable
 * host, adds the query pairs to an HTTPS GET and resolves the name through DnsResolver.
 * checkStatus saves the returned body under subscriptionState in Settings, while updateStatus
 * sends a report and ignores the answer.
 */
package callfilter.app.update

import android.content.Context
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

// Talks to the backend about the subscription of a purchase token and order
class SubscriptionClient(private val context: Context) {

    /** Stores the backend's answer for token and order; false when no server answered. */
    fun checkStatus(kind: Int, token: String, order: String): Boolean {
        // A null body returns false and leaves the stored state as it was. A null body comes from
        // no host answering, a non-2xx status or an I/O error.
        val answer = send("/subscription", "kind" to "$kind", "token" to token, "order" to order) ?: return false
        context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putString("subscriptionState", answer).apply()
        return true
    }

    /** Reports the subscription in use while an update runs. */
    fun updateStatus(kind: Int, token: String, order: String) {
        send("/subscription/report", "kind" to "$kind", "token" to token, "order" to order)
    }

    /** GET path with the query on the first reachable host; the body, or null when no server answered. */
    fun send(path: String, vararg query: Pair<String, String>): String? {
        val url = ("https://" + DbUpdateHelper(context).findReachableHost(path) + path).toHttpUrl().newBuilder()
            .apply { query.forEach { addQueryParameter(it.first, it.second) } }
            .build()
        // Every failure becomes null instead of an exception, so callers need only the null check.
        return try {
            OkHttpClient.Builder().dns(DnsResolver(context)).build().newCall(Request.Builder().url(url).build())
                .execute().use { if (it.isSuccessful) it.body?.string() else null }
        } catch (e: IOException) {
            null
        }
    }
}
