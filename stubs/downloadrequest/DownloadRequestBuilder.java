// Stand-in for the downloader library's request builder.
package downloadrequest;

public class DownloadRequestBuilder {
    public final String url, dirPath, fileName;
    public String userAgent;
    public DownloadRequestBuilder(String url, String dirPath, String fileName) { this.url = url; this.dirPath = dirPath; this.fileName = fileName; }
}
