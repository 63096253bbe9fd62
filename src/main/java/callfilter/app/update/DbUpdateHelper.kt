/*
 * Builds download links for the call database and keeps its update job scheduled. getMainDbLink
 * and getDeltaDbLink first launch background address lookups through preloadNsLookups, which store
 * week-long entries in the "Settings" preferences. They then block in findReachableHost, which
 * probes a fixed host list with HEAD requests through DnsResolver, and DnsResolver reads those
 * same entries. The "isSubscribed" flag picks the premium file names and, in scheduleDbUpdate, the
 * update interval. A null context makes findReachableHost return the first host without probing,
 * and makes scheduling do nothing.
 */
package callfilter.app.update

import android.app.job.JobScheduler
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.StrictMode
import android.util.Log
import callfilter.app.receivers.UpdateReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.net.InetAddress
import java.util.Locale
import java.util.concurrent.TimeUnit
import jobs.UpdateScheduler

class DbUpdateHelper(val context: Context?) {

    // Probes the mirrors with a HEAD request and returns the first one that answers 200
    fun findReachableHost(path : String): String {
        // Permits network and disk access on the calling thread, so the synchronous execute()
        // below does not trip the thread policy when this runs on the main thread.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build());
        // Yields language and country joined by a dash, such as "en-US".
        var filelang = Locale.getDefault().language + "-" + Locale.getDefault().country
        if(filelang == null)
            filelang = "nn"
        val sharedPref = context?.getSharedPreferences("Security", Context.MODE_PRIVATE) ?: return "primary.update-host.example:61980"
        // The stored "key" from the "Security" preferences goes in front with "--": a key "abc"
        // gives "abc--en-US", and a missing key gives "--en-US".
        filelang = (sharedPref.getString("key", "") ?: "") + "--" + filelang
        // Gives a string such as "CallFilter 1097 abc--en-US (brand model, API 33)", sent with
        // every probe.
        val userAgent = "CallFilter " + 1097 + " " + filelang + " (" + Build.BRAND + " " + Build.MODEL + ", API " + Build.VERSION.SDK_INT + ")"

        // Hosts are tried in this order and the first one that answers 200 wins, so reordering the
        // list changes which mirror is preferred. Each name appears both with and without the
        // port.
        val dnsList = listOf("primary.update-host.example:61980","primary.update-host.example","secondary.update-host.example:61980","secondary.update-host.example","mirror.update-host.example","mirror.update-host.example:61980")

        for (host in dnsList) {
            val request = Request.Builder()
                .method("HEAD", null)
                .header("User-Agent", userAgent)
                .url("https://$host$path")
                .build()
            // A new client is built for each host. The 2 s call timeout caps each probe, so six
            // failing hosts cost about 12 s in the worst case.
            val client = OkHttpClient.Builder()
                .dns(DnsResolver(context))
                .connectTimeout(1_000, TimeUnit.MILLISECONDS)
                .readTimeout(1_000, TimeUnit.MILLISECONDS)
                .writeTimeout(1_000, TimeUnit.MILLISECONDS)
                .callTimeout(2_000, TimeUnit.MILLISECONDS)
                .build()
            Log.d("CallFilter", "Trying $host... https://$host$path")
            try {
                val response = client.newCall(request).execute()
                // The body is read only for the log line below. A HEAD reply normally has none.
                val body = when (response.body != null) {
                    true -> response.body?.string().toString()
                    false -> "0"
                }
                val res = response.code
                Log.d("Callfilter", "HTTP client: " + res + ", " + body)
                // Any other status falls through to the next host, just like an exception does.
                if(res == 200) {
                    Log.d("CallFilter", "$host SUCCESS!!!")
                    return host
                }
            }
            catch (e: java.net.UnknownHostException) {
                Log.d("CallFilter", "$host not OK! UnknownHostException")
            }
            catch (e: java.net.ConnectException) {
                Log.d("CallFilter", "$host not OK! ConnectException")
            }
            catch (e: IOException) {
                Log.d("CallFilter", "$host not OK! IOException")
            }
            catch (e: Exception) {
                Log.d("CallFilter", "$host not OK! Exception")
            }
        }
        // When no host answers, the first one is returned anyway, so callers always get a link.
        return "primary.update-host.example:61980"
    }



    /**
     * Returns at once. The lookup and the write happen in a coroutine on the IO dispatcher. If the
     * lookup fails, the previously stored address, or "0", is written back with a fresh expiry.
     */
    fun nsLookup(hostCheck: String, nsDateName: String, nsIpName: String) {
        CoroutineScope(Dispatchers.IO).launch{
            val prefs = context?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
            val nsDate = prefs?.getLong(nsDateName, 0L) ?: 0L
            var nsIp = prefs?.getString(nsIpName, "0") ?: "0"
            var ipNow: InetAddress? = null
            val millis = System.currentTimeMillis()
            Log.d("Callfilter", "!! Start ns helper: "+ hostCheck)
            try {
                ipNow = withContext(Dispatchers.IO) {
                    InetAddress.getByName(hostCheck)
                }
                nsIp = ipNow.hostAddress ?: "0"
            } catch (e: java.lang.Exception) {
                    Log.d("Callfilter", "DNS lookup exception: " + hostCheck)
            }
            val settings = context?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
            val editor = settings?.edit()
            // 60*60*24*7*1000 = 604,800,000 ms, one week, the same lifetime DnsResolver uses.
            editor?.putLong(nsDateName, millis + (60 * 60 * 24 * 7 * 1000))
            editor?.putString(nsIpName, nsIp)
            editor?.apply()
        }
    }

    companion object {
        /**
         * Each key pair must match the one DnsResolver.lookup picks for that hostname. Each call
         * launches its own coroutine, so the four lookups run concurrently.
         */
        fun preloadNsLookups(c: DbUpdateHelper) {
            //main servers
            c.nsLookup("update-host.example", "nsDate", "nsIp")
            c.nsLookup("primary.update-host.example", "nsApiDate", "nsApiIp")
            c.nsLookup("secondary.update-host.example", "nsApi2Date", "nsApi2Ip")
            c.nsLookup("mirror.update-host.example", "nsApiSkDate", "nsApiSkIp")
        }

        fun checkFreeSpace() {

            val path = Environment.getDataDirectory()

            val stat = StatFs(path.path)
            val blockSize = stat.blockSizeLong
            val availableBlocks = stat.availableBlocksLong

            // For example, 50,000 free blocks of 4,096 bytes give 204,800,000 bytes, which is 204
            // MB and so is not reported.
            val freeMegabytes = availableBlocks * blockSize / 1_000_000
            Log.d("Callfilter", "Free space: $freeMegabytes")
            // Below 200, the figure and an IOException are passed to f5.f_2.a(). The exception is
            // thrown and caught here only to have one to pass. Callers get no result either way.
            if(freeMegabytes < 200) {
                try {
                    throw IOException()
                }
                catch (e: IOException) {
                    f5.f_2.a().b("This is the SM exception! a: $freeMegabytes")
                    f5.f_2.a().c(e)
                }
            }
        }
    }


    fun scheduleDbUpdate() {
        var found = false
        if (context != null) {
            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            val allPendingJobs = scheduler.allPendingJobs
            for (job in allPendingJobs) {
                // A pending job with the update's id means an update is already scheduled, so no
                // second one is added.
                if (job.id == UpdateScheduler.JOB_ID) {
                    found = true
                    break
                }
            }
            if (!found) {
                val sharedPref = context.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                // Non-subscribers always get 8 hours. Subscribers get their stored "updateTime",
                // which defaults to 24.
                var updateH = 8
                if(isSubscribed()) {
                    updateH = sharedPref?.getInt("updateTime", 24) ?: 24
                }
                // The 1000L makes the product a Long: 24 h gives 86,400,000 ms and 8 h gives
                // 28,800,000 ms.
                val updateTime: Long = updateH * 60 * 60 * 1000L
                UpdateScheduler.schedule(context, updateTime)
            }
        }
        // The receiver schedules its update even when a job was already pending.
        val receiver = UpdateReceiver()
        if (context != null) {
            receiver.scheduleUpdate(context)
        }
    }

    /**
     * Returns false when the context is null or the flag was never stored.
     */
    fun isSubscribed(): Boolean {
        val prefs = context?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        return prefs?.getBoolean("isSubscribed", false) ?: false
    }

    /**
     * Blocks the caller while the hosts are probed. The preload runs alongside, so its cache
     * writes may or may not land before DnsResolver reads them.
     */
    fun getMainDbLink(): String {
        CoroutineScope(Dispatchers.IO).launch{
            preloadNsLookups(this@DbUpdateHelper)
        }
        return if(isSubscribed())
            "https://" + findReachableHost("/mainpremium.zip") + "/mainpremium.zip"
        else
            "https://" + findReachableHost("/iidata6.zip") + "/iidata6.zip"
    }
    /**
     * Same flow as getMainDbLink, but for the delta files.
     */
    fun getDeltaDbLink(): String {
        CoroutineScope(Dispatchers.IO).launch{
            preloadNsLookups(this@DbUpdateHelper)
        }
        return if(isSubscribed())
            "https://" + findReachableHost("/deltapremium.zip") + "/deltapremium.zip"
        else
            "https://" + findReachableHost("/dddata.zip") + "/dddata.zip"
    }
}
