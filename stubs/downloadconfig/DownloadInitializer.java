// Stand-in for the downloader library's initializer: fills defaults and starts the worker pool.
package downloadconfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadInitializer {
    public static ExecutorService executor;

    public static synchronized void initialize() {
        DownloadConfig c = DownloadConfig.instance;
        if (c.database == null) c.database = new downloaddb.DownloadDatabaseHelper();
        if (c.httpClient == null) c.httpClient = new r7.y_2(0);
        if (executor == null) executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "download"); t.setDaemon(true); return t; });
    }
}
