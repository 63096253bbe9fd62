// Stand-in for the downloader library's download-state store (in memory: id -> bytes so far).
package downloaddb;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadDatabaseHelper {
    public final Map<Integer, Long> inProgress = new ConcurrentHashMap<>();
    public void update(int id, long bytes) { inProgress.put(id, bytes); }
    public void remove(int id) { inProgress.remove(id); }
}
