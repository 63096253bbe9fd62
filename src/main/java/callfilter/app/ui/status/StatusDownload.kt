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
import kotlinx.coroutines.Dispatchers
import state.AppState
import statusscreen.DownloadFinishedTask
import statusscreen.StartListener
import tasks.TaskLauncher
import java.io.File
import kotlin.jvm.internal.Ref

fun startDownload(updateUrl: String, tempDir: String, downloadFileName: String, appVersion: Any, buildType: String, updateMessage: String, kB: String, mB: String, statusFragment: StatusFragment, rootDir: File, packName: String, libPath: String, colDb: Boolean, connectionChecker: ConnectionChecker) {
    val builder = DownloadRequestBuilder(updateUrl, tempDir, downloadFileName)
    builder.userAgent = "CallFilter $appVersion $buildType (${Build.BRAND} ${Build.MODEL}, API ${Build.VERSION.SDK_INT})"
    val request = DownloadRequest(builder)
    request.onStartListener = StartListener(0)
    request.onPauseListener = PauseListener(1)
    request.onProgressListener =
        object : ProgressListener {
            override fun onProgress(progress: Progress?) {
                val downloaded = progress!!.currentBytes
                val total = progress.totalBytes
                val coePercentage = downloaded * 100 / total
                var progressPercentage: String =
                    "$updateMessage $coePercentage % (${downloaded / 1024} $kB ${total / 1024} $mB)"
                statusFragment.binding.textUpdateStatus?.text = progressPercentage
            }
        }
    val downloadId: Int = request.start(object : DownloadCallbacks {
        override fun onError() {
            AppState.isUpdating = false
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

            TaskLauncher.launch(Dispatchers.IO){
                val dir = File(rootDir, packName)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val destination = "$libPath/$packName/"
                DexClassLoaderInstaller.unpackZip(tempDir, downloadFileName, destination)
                val unpacked = File("$tempDir$downloadFileName")
                if (unpacked.exists()) { unpacked.delete() }
                var blockCounter = Ref.IntRef()
                try {
                    blockCounter.element =
                        File("$libPath/$packName/ccounter.dat").readText().toInt()
                } catch (e: Exception) {
                    statusFragment.activity?.runOnUiThread { statusFragment.binding.textUpdateStatus.text =
                        statusFragment.getString(R.string.sStatusErrorWhileUpdatinf) }
                    blockCounter.element = 0
                }
                AppState.isUpdating = false
                statusFragment.activity?.runOnUiThread(
                    DownloadFinishedTask(
                        blockCounter,
                        statusFragment,
                        colDb,
                        connectionChecker
                    )
                )
            }
        }
    })
}
