/*
 * Runs a background database refresh from an alarm. onReceive keeps the broadcast alive with
 * goAsync and gives runUpdate a callback that ends it. runUpdate picks the full or delta archive
 * by the connection check, downloads it to a new cache file, unpacks it into the matching files
 * folder, deletes the download and stores the count read from the unpacked data.
 * AppState.isUpdating is shared with other update starts, and a run that finds it set returns at
 * once.
 */
package callfilter.app.receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import callfilter.app.update.DbUpdateHelper
import callfilter.app.update.DexClassLoaderInstaller
import downloadlisteners.DownloadCallbacks
import downloadrequest.DownloadRequest
import downloadrequest.DownloadRequestBuilder
import jobs.ConnectionChecker
import state.AppState
import statusscreen.DownloadFinishedTask
import java.io.File
import kotlin.concurrent.thread

// The daily alarm that updates the database in the background, like the scheduled job
class UpdateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // The pending result has to be finished, and every path through runUpdate ends by calling
        // done.
        val pending = goAsync()
        runUpdate(context.applicationContext) { pending.finish() }
    }

    fun scheduleUpdate(context: Context) {
        val intent = PendingIntent.getBroadcast(context, 0, Intent(context, UpdateReceiver::class.java), PendingIntent.FLAG_IMMUTABLE)
        // RTC does not wake the device. The first run comes one day out, and scheduling again with
        // an equal PendingIntent replaces the earlier alarm.
        context.getSystemService(AlarmManager::class.java)!!.setInexactRepeating(
            AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, intent)
    }

    companion object {
        /** Downloads and unpacks the database as the refresh button does, then calls done. */
        @JvmStatic
        fun runUpdate(context: Context, done: Runnable) {
            if (AppState.isUpdating) {
                // done still runs when nothing is downloaded, so the caller's pending work is
                // always released.
                done.run()
                return
            }
            AppState.isUpdating = true
            thread {
                val full = ConnectionChecker(context).check()
                val helper = DbUpdateHelper(context)
                val link = if (full) helper.getMainDbLink() else helper.getDeltaDbLink()
                // The folder name follows the archive kind, and CallService.inDatabase reads
                // numbers.dat from both folders.
                val packName = if (full) "zzdata" else "dddata"
                val tempDir = "${context.cacheDir}/"
                // nanoTime gives each run its own file name in the shared cache directory.
                val fileName = "tempData" + System.nanoTime()
                DownloadRequest(DownloadRequestBuilder(link, tempDir, fileName)).start(object : DownloadCallbacks {
                    override fun onError() {
                        AppState.isUpdating = false
                        done.run()
                    }

                    override fun onDownloadComplete() {
                        // Unpacking runs on its own thread, so the download callback returns
                        // without waiting on file work.
                        thread {
                            File(context.filesDir, packName).mkdirs()
                            DexClassLoaderInstaller.unpackZip(tempDir, fileName, "${context.filesDir}/$packName/")
                            File(tempDir + fileName).delete()
                            // A missing or non-numeric ccounter.dat gives null, and then store is
                            // skipped.
                            val count = runCatching { File(context.filesDir, "$packName/ccounter.dat").readText().toInt() }.getOrNull()
                            if (count != null) DownloadFinishedTask.store(context, count)
                            // The flag is cleared before done, so an update started from done is
                            // not turned away.
                            AppState.isUpdating = false
                            done.run()
                        }
                    }
                })
            }
        }
    }
}
