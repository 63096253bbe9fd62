// Stand-in for the downloader's HTTP client (obfuscated name kept): opens HttpURLConnections.
package r7;

import downloadconfig.DownloadConfig;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class y_2 {
    /** Extra connection attempts after the first fails with an IOException. */
    public final int retries;

    public y_2(int retries) { this.retries = retries; }

    /** Opens a GET and connects; userAgent null means the config's. HTTPS uses the JVM's default trust store. */
    public HttpURLConnection open(String url, String userAgent) throws IOException {
        DownloadConfig c = DownloadConfig.instance;
        for (int i = 0; ; i++) {
            HttpURLConnection h = (HttpURLConnection) new URL(url).openConnection();
            h.setConnectTimeout(c.connectTimeout);
            h.setReadTimeout(c.readTimeout);
            String ua = userAgent != null ? userAgent : c.userAgent;
            if (ua != null) h.setRequestProperty("User-Agent", ua);
            try { h.connect(); return h; } catch (IOException e) { h.disconnect(); if (i >= retries) throw e; }
        }
    }
}
