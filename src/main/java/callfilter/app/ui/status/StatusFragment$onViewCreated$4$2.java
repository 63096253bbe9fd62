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
public final class StatusFragment$onViewCreated$4$2 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
  private final String updateUrl, tempDir, downloadFileName, buildType, updateMessage, kB, mB, packName, libPath;
  private final Object appVersion;
  private final StatusFragment statusFragment;
  private final File rootDir;
  private final boolean colDb;
  private final ConnectionChecker connectionChecker;

  public StatusFragment$onViewCreated$4$2(String updateUrl, String tempDir, String downloadFileName, Object appVersion, String buildType, String updateMessage, String kB, String mB,
      StatusFragment statusFragment, File rootDir, String packName, String libPath, boolean colDb, ConnectionChecker connectionChecker, Continuation<?> completion) {
    this.updateUrl = updateUrl;
    this.tempDir = tempDir;
    this.downloadFileName = downloadFileName;
    this.appVersion = appVersion;
    this.buildType = buildType;
    this.updateMessage = updateMessage;
    this.kB = kB;
    this.mB = mB;
    this.statusFragment = statusFragment;
    this.rootDir = rootDir;
    this.packName = packName;
    this.libPath = libPath;
    this.colDb = colDb;
    this.connectionChecker = connectionChecker;
  }

  @Override
  public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
    StatusDownloadKt.startDownload(updateUrl, tempDir, downloadFileName, appVersion, buildType, updateMessage, kB, mB,
        statusFragment, rootDir, packName, libPath, colDb, connectionChecker);
    return Unit.INSTANCE;
  }
}
