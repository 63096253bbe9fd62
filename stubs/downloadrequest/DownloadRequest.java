// Stand-in for the downloader library's request: downloads one URL to a file on a worker thread.
package downloadrequest;

import android.os.Handler;
import android.os.Looper;
import com.downloader.Progress;
import downloadconfig.DownloadConfig;
import downloadconfig.DownloadInitializer;
import downloadlisteners.*;
import java.io.*;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final DownloadRequestBuilder b;
    public OnStartListener onStartListener;
    /**
     * Never called: this stub has no pause, unlike the library.
     */
    public OnPauseListener onPauseListener;
    public ProgressListener onProgressListener;
    private Handler main;

    public DownloadRequest(DownloadRequestBuilder builder) { b = builder; }

    public int start(DownloadCallbacks cb) {
        // Ids count up per start here; the library derives them from URL, folder and file name, so
        // a repeated download gets a new id.
        int id = IDS.incrementAndGet();
        main = new Handler(Looper.getMainLooper());
        DownloadInitializer.initialize();
        DownloadInitializer.executor.execute(() -> run(id, cb));
        return id;
    }

    private void post(Runnable r) { main.post(r); }

    private void run(int id, DownloadCallbacks cb) {
        DownloadConfig c = DownloadConfig.instance;
        OnStartListener s = onStartListener;
        if (s != null) post(s::onStart);
        HttpURLConnection h = null;
        boolean ok = false;
        try {
            h = c.httpClient.open(b.url, b.userAgent);
            int code = h.getResponseCode();
            if (code < 200 || code > 299) throw new IOException("HTTP " + code);
            long total = h.getContentLengthLong(), done = 0;
            File f = new File(b.dirPath, b.fileName);
            if (f.getParentFile() != null) f.getParentFile().mkdirs();
            try (InputStream in = h.getInputStream(); OutputStream out = new FileOutputStream(f)) {
                byte[] buf = new byte[64 * 1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    c.database.update(id, done);
                    ProgressListener p = onProgressListener;
                    if (p != null && total > 0) { Progress pr = new Progress(done, total); post(() -> p.onProgress(pr)); }
                }
            }
            ok = true;
        } catch (Exception e) {
            ok = false;
        } finally {
            if (h != null) h.disconnect();
            c.database.remove(id);
        }
        post(ok ? cb::onDownloadComplete : cb::onError);
    }
}
