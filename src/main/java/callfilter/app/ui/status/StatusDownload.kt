/*
 * Downloads an update archive, reports progress on a status fragment, then unpacks it into the
 * app's files directory and reads the new database size. A single request is built with a custom
 * user agent and fixed start, pause and progress listeners. Completion work runs on an IO
 * coroutine and posts UI changes back through the fragment's activity. Both the error and
 * completion paths clear the shared updating flag in AppState.
 */
package callfilter.app.ui.status

import android.os.Build
import callfilter.app.R
import callfilter.app.update.DexClassLoaderInstaller
import com.downloader.Progress
import downloadlisteners.DownloadCallbacks
import downloadlisteners.ProgressListener
import downloadrequest.DownloadRequest
import downloadrequest.DownloadRequestBuilder
import jobs.ConnectionChecker
import helpers.PauseListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import state.AppState
import statusscreen.DownloadFinishedTask
import statusscreen.StartListener
import java.io.File
import kotlin.jvm.internal.Ref

fun startDownload(updateUrl: String, tempDir: String, downloadFileName: String, appVersion: Any, securityKey: String, updateMessage: String, of: String, kbytes: String, statusFragment: StatusFragment, filesDir: File, packName: String, filesPath: String, useMainLink: Boolean, connectionChecker: ConnectionChecker) {
    val builder = DownloadRequestBuilder(updateUrl, tempDir, downloadFileName)
    // The user agent combines the app version, the supplied key, and the device brand, model and
    // API level.
    builder.userAgent = "CallFilter $appVersion $securityKey (${Build.BRAND} ${Build.MODEL}, API ${Build.VERSION.SDK_INT})"
    val request = DownloadRequest(builder)
    request.onStartListener = StartListener(0)
    request.onPauseListener = PauseListener(1)
    request.onProgressListener =
        object : ProgressListener {
            override fun onProgress(progress: Progress?) {
                val downloaded = progress!!.currentBytes
                val total = progress.totalBytes
                // Integer arithmetic: 512000 of 2048000 bytes gives 25, shown as "25 % (500 of
                // 2000 KB)" with the localized words.
                val percentage = downloaded * 100 / total
                statusFragment.binding.textUpdateStatus?.text =
                    "$updateMessage $percentage % (${downloaded / 1024} $of ${total / 1024} $kbytes)"
            }
        }
    request.start(object : DownloadCallbacks {
        override fun onError() {
            AppState.isUpdating = false
            // Callbacks can arrive after the fragment has detached, and getString throws while
            // detached, so UI updates run only while it is attached.
            if (statusFragment.isAdded && statusFragment.activity != null) {
                statusFragment.binding.textUpdateStatus.text =
                    statusFragment.getString(R.string.no_internet)
                statusFragment.binding.buttonRefresh.isEnabled = true
                statusFragment.binding.buttonRefresh.isClickable = true
            }
        }

        override fun onDownloadComplete() {
            if (statusFragment.isAdded && statusFragment.activity != null) {
                statusFragment.binding.textUpdateStatus.text =
                    statusFragment.getString(R.string.sStatusDownloaded)
            }

            // Unpacking and file reads stay off the main thread, and every UI change goes back
            // through runOnUiThread.
            CoroutineScope(Dispatchers.IO).launch {
                val dir = File(filesDir, packName)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val destination = "$filesPath/$packName/"
                DexClassLoaderInstaller.unpackZip(tempDir, downloadFileName, destination)
                // The downloaded archive path joins tempDir and the file name with no separator,
                // so tempDir must end with one; the archive is deleted once unpacked.
                val unpacked = File("$tempDir$downloadFileName")
                if (unpacked.exists()) { unpacked.delete() }
                val dbSize = Ref.IntRef()
                try {
                    // ccounter.dat must hold a plain decimal integer; if it is missing or not a
                    // number, dbSize falls back to 0 and an error message is shown.
                    dbSize.element =
                        File("$filesPath/$packName/ccounter.dat").readText().toInt()
                } catch (e: Exception) {
                    statusFragment.activity?.runOnUiThread { statusFragment.binding.textUpdateStatus.text =
                        statusFragment.getString(R.string.sStatusErrorWhileUpdatinf) }
                    dbSize.element = 0
                }
                // The flag is cleared before the finishing task is posted, whether or not the size
                // could be read.
                AppState.isUpdating = false
                statusFragment.activity?.runOnUiThread(
                    DownloadFinishedTask(
                        dbSize,
                        statusFragment,
                        useMainLink,
                        connectionChecker
                    )
                )
            }
        }
    })
}
