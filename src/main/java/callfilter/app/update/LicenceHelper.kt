/*
 * Checks a licence key against the given host and port and saves the answer as the isSubscribed
 * flag in the Settings preferences. The request is synchronous, so it belongs off the main thread.
 */
package callfilter.app.update

import android.content.Context
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

// Asks the licence server whether the stored key is valid; only a valid answer licenses the app
class LicenceHelper(private val context: Context) {

    fun performServerCheck(port: Int, host: String, key: String) {
        val valid = try {
            OkHttpClient().newCall(Request.Builder()
                .url("https://$host:$port/licence".toHttpUrl().newBuilder().addQueryParameter("key", key).build()).build())
                .execute().use { it.isSuccessful }
        } catch (e: IOException) {
            // Any I/O failure counts as invalid, so losing the network also clears the flag.
            false
        }
        context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putBoolean("isSubscribed", valid).apply()
    }
}
