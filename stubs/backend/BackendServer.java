// Stand-in for the update/subscription backend (and a licence server that always refuses); plain JDK HTTPS.
package backend;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;
import java.util.zip.*;
import javax.net.ssl.*;

public class BackendServer {
    private static final Set<String> ZIPS = Set.of("/iidata6.zip", "/dddata.zip", "/mainpremium.zip", "/deltapremium.zip");
    private final File numbersDir;
    private final HttpsServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Set<String> paid = ConcurrentHashMap.newKeySet();
    public final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    public final List<String> reviews = Collections.synchronizedList(new ArrayList<>());

    public BackendServer(File numbersDir, int port, File keystore, String password) throws Exception {
        this.numbersDir = numbersDir;
        char[] pw = password.toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    public void start() { server.start(); }
    public void stop() { server.stop(0); pool.shutdownNow(); }
    public void markPaid(String token) { paid.add(token); }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
            if (ZIPS.contains(path)) {
                byte[] zip = buildZip();
                ex.getResponseHeaders().set("Content-Type", "application/zip");
                if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(zip.length));
                send(ex, 200, zip, head);
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String kind = q.getOrDefault("kind", ""), token = q.getOrDefault("token", ""), order = q.getOrDefault("order", "");
            String body;
            int code = 200;
            switch (path) {
                case "/subscription": body = paid.contains(token) ? "premium" : "free"; break;
                case "/subscription/report": body = "ok"; if (!head) reports.add(kind + "," + token + "," + order); break;
                case "/review": body = "ok"; if (!head) reviews.add(q.getOrDefault("phone", "") + "," + q.getOrDefault("answer", "")); break;
                case "/licence": body = "refused"; code = 403; break;
                default: send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), head); return;
            }
            send(ex, head ? 200 : code, body.getBytes(StandardCharsets.UTF_8), head);
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body, boolean head) throws IOException {
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                  i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Zip of numbers.dat (every non-empty line of every file in numbersDir) and ccounter.dat (their count). */
    private byte[] buildZip() throws IOException {
        StringBuilder nums = new StringBuilder();
        int count = 0;
        File[] files = numbersDir.listFiles(File::isFile);
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                if (line.isBlank()) continue;
                nums.append(line.trim()).append('\n');
                count++;
            }
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bo)) {
            z.putNextEntry(new ZipEntry("numbers.dat"));
            z.write(nums.toString().getBytes(StandardCharsets.UTF_8));
            z.putNextEntry(new ZipEntry("ccounter.dat"));
            z.write(String.valueOf(count).getBytes(StandardCharsets.UTF_8));
        }
        return bo.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) { System.err.println("usage: BackendServer numbersDir [port] [keystore] [password]"); System.exit(2); }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 61980;
        File ks = new File(args.length > 2 ? args[2] : "target/backend.p12");
        BackendServer s = new BackendServer(new File(args[0]), port, ks, args.length > 3 ? args[3] : "changeit");
        s.start();
        System.out.println("BackendServer on https://127.0.0.1:" + port);
    }
}
