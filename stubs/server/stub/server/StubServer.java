// Stand-in for the app's backend: the REST server, the H5 pages and the image
// hosts. A request for <path> is answered with <data>/<path> when that file exists (served as it is, typed by its
// extension), else with <data>/<path>.json, else with {"c":404,"m":"stub server: no data for <path>","d":null}.
// The host does not matter. Every request is logged as one line to a file and kept in memory for tests.
// Settings: -Dstub.server.keystore=FILE (PKCS12 made by stubs/tls.sh, password changeit; needed for HTTPS),
// -Dstub.server.log=FILE (default target/stub-server.log).
// Start: java -cp DIR stub.server.StubServer --data DIR [--http 80] [--https 443] [--keystore FILE] [--log FILE]
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Security;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** One logged request. A key sent more than once keeps its values joined by ",". */
    public static class Request {
        public final String method, host, path;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Multipart file fields: field name -> "file name (size bytes)". */
        public final Map<String, String> files = new LinkedHashMap<>();

        Request(String method, String host, String path) {
            this.method = method;
            this.host = host;
            this.path = path;
        }

        @Override
        public String toString() {
            return method + " " + host + " " + path + " " + params + (files.isEmpty() ? "" : " files=" + files);
        }
    }

    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
    private static final List<Request> REQUESTS = new CopyOnWriteArrayList<>();
    private static final List<HttpServer> SERVERS = new ArrayList<>();
    private static ExecutorService executor;
    private static File data;
    private static PrintWriter log;

    public static synchronized void start(File dataDir, int httpPort, int httpsPort) throws Exception {
        stop();
        SSLContext ssl = httpsPort > 0 ? sslContext() : null;
        data = dataDir.getAbsoluteFile();
        File logFile = new File(System.getProperty("stub.server.log", "target/stub-server.log")).getAbsoluteFile();
        logFile.getParentFile().mkdirs();
        log = new PrintWriter(new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8), true);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        InetAddress loopback = InetAddress.getLoopbackAddress();
        if (httpPort > 0) {
            SERVERS.add(HttpServer.create(new InetSocketAddress(loopback, httpPort), 0));
        }
        if (httpsPort > 0) {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            SERVERS.add(https);
        }
        for (HttpServer server : SERVERS) {
            server.createContext("/", StubServer::handle);
            server.setExecutor(executor);
            server.start();
        }
    }

    public static synchronized void stop() {
        for (HttpServer server : SERVERS) {
            server.stop(0);
        }
        SERVERS.clear();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        if (log != null) {
            log.close();
            log = null;
        }
    }

    /** The requests logged so far (kept across restarts until clearRequests()), oldest first. */
    public static List<Request> requests() {
        return new ArrayList<>(REQUESTS);
    }

    public static void clearRequests() {
        REQUESTS.clear();
    }

    /** Under Robolectric, Conscrypt is the first provider and a server in the same JVM must use it too. */
    private static SSLContext sslContext() throws Exception {
        String keystore = System.getProperty("stub.server.keystore");
        if (keystore == null) {
            throw new IllegalStateException("HTTPS needs -Dstub.server.keystore (or --keystore), made by stubs/tls.sh");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext ctx = Security.getProvider("Conscrypt") != null
                ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Request r = new Request(ex.getRequestMethod(), ex.getRequestHeaders().getFirst("Host"), path);
            parseForm(r, ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            byte[] body = bytes.toByteArray();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(r, new String(body, StandardCharsets.ISO_8859_1));
            } else if (type.startsWith("multipart/form-data")) {
                Matcher m = BOUNDARY.matcher(type);
                if (m.find()) {
                    parseMultipart(r, new String(body, StandardCharsets.ISO_8859_1), m.group(1));
                }
            }
            File file = path.contains("..") ? null : new File(data, path);
            if (file != null && !file.isFile()) {
                file = new File(data, path + ".json");
            }
            byte[] answer;
            String contentType;
            String answered;
            if (file != null && file.isFile()) {
                answer = Files.readAllBytes(file.toPath());
                String name = file.getName();
                contentType = name.endsWith(".json") ? "application/json" : URLConnection.guessContentTypeFromName(name);
                if (contentType == null) {
                    contentType = "application/octet-stream";
                }
                answered = data.toPath().relativize(file.toPath()).toString();
            } else {
                answer = ("{\"c\":404,\"m\":\"stub server: no data for "
                        + path.replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"d\":null}").getBytes(StandardCharsets.UTF_8);
                contentType = "application/json";
                answered = "no data";
            }
            if (contentType.startsWith("text/") || contentType.equals("application/json")) {
                contentType += "; charset=utf-8";
            }
            REQUESTS.add(r);
            synchronized (StubServer.class) {
                if (log != null) {
                    log.println(LocalDateTime.now().truncatedTo(ChronoUnit.MILLIS) + " " + r + " -> " + answered);
                }
            }
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
            ex.getResponseBody().write(answer);
        } finally {
            ex.close();
        }
    }

    /** name=value pairs joined by "&", URL-encoded UTF-8. */
    private static void parseForm(Request r, String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            put(r.params, URLDecoder.decode(name, "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** body holds the raw bytes as ISO-8859-1 chars; names and text values are UTF-8. */
    private static void parseMultipart(Request r, String body, String boundary) {
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (name == null) {
                continue;
            }
            if (fileName != null) {
                r.files.put(utf8(name), utf8(fileName) + " (" + content.length() + " bytes)");
            } else {
                put(r.params, utf8(name), utf8(content));
            }
        }
    }

    private static String attribute(String head, String name) {
        Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static void put(Map<String, String> params, String name, String value) {
        params.merge(name, value, (a, b) -> a + "," + b);
    }

    public static void main(String[] args) throws Exception {
        File dataDir = null;
        int http = 80;
        int https = 443;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--data": dataDir = new File(args[i + 1]); break;
                case "--http": http = Integer.parseInt(args[i + 1]); break;
                case "--https": https = Integer.parseInt(args[i + 1]); break;
                case "--keystore": System.setProperty("stub.server.keystore", args[i + 1]); break;
                case "--log": System.setProperty("stub.server.log", args[i + 1]); break;
                default: dataDir = null; i = args.length;
            }
        }
        if (dataDir == null || !dataDir.isDirectory() || args.length % 2 != 0) {
            System.err.println("usage: java -cp DIR stub.server.StubServer --data DIR [--http 80] [--https 443 (0 = none)]"
                    + " [--keystore server.p12] [--log FILE]");
            System.exit(2);
        }
        start(dataDir, http, https);
        System.out.println("stub server: data " + data + ", http " + http + ", https " + https
                + ", log " + System.getProperty("stub.server.log", "target/stub-server.log"));
    }
}
