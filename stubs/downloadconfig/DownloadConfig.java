// Stand-in for the downloader library's global configuration.
package downloadconfig;

public class DownloadConfig {
    public static final DownloadConfig instance = new DownloadConfig();
    public int connectTimeout = 20000, readTimeout = 20000;
    public String userAgent;
    public downloaddb.DownloadDatabaseHelper database;
    public r7.y_2 httpClient;
}
