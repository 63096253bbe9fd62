/*
 * Holds the arguments captured when refresh is tapped and passes them unchanged to
 * StatusDownloadKt.startDownload when invoked. It has the shape of a suspending block that takes
 * the coroutine scope and a continuation. invoke calls startDownload directly and returns Unit, so
 * the block finishes without suspending. The constructor must take the values in startDownload's
 * order, because invoke forwards the fields by position.
 */
package callfilter.app.ui.status;

import java.io.File;

import jobs.ConnectionChecker;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The refresh button's background step: starts the download with what the click captured.
 */
public final class StartDownloadJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
  private final String updateUrl, tempDir, downloadFileName, securityKey, updateMessage, of, kbytes, packName, filesPath;
  private final Object appVersion;
  private final StatusFragment statusFragment;
  private final File filesDir;
  private final boolean useMainLink;
  private final ConnectionChecker connectionChecker;

  public StartDownloadJob(String updateUrl, String tempDir, String downloadFileName, Object appVersion, String securityKey, String updateMessage, String of, String kbytes,
      StatusFragment statusFragment, File filesDir, String packName, String filesPath, boolean useMainLink, ConnectionChecker connectionChecker, Continuation<?> completion) {
    this.updateUrl = updateUrl;
    this.tempDir = tempDir;
    this.downloadFileName = downloadFileName;
    this.appVersion = appVersion;
    this.securityKey = securityKey;
    this.updateMessage = updateMessage;
    this.of = of;
    this.kbytes = kbytes;
    this.statusFragment = statusFragment;
    this.filesDir = filesDir;
    this.packName = packName;
    this.filesPath = filesPath;
    this.useMainLink = useMainLink;
    this.connectionChecker = connectionChecker;
  }

  @Override
  public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
    StatusDownloadKt.startDownload(updateUrl, tempDir, downloadFileName, appVersion, securityKey, updateMessage, of, kbytes,
        statusFragment, filesDir, packName, filesPath, useMainLink, connectionChecker);
    // Returning Unit rather than a suspension marker tells the coroutine machinery the block is
    // already done.
    return Unit.INSTANCE;
  }
}
