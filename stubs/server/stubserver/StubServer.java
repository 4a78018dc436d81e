/*
 * Answers every request from one HTTPS handler. handle strips any port from the Host header,
 * routes on host and path to list, login, a file read or the feed, and closes the exchange in a
 * finally block. The constructor loads accounts and posts from the given folder. After that, the
 * pooled request threads read and change both lists only while synchronized on that list. start
 * needs the PKCS12 key store for its TLS context. Replies separate fields with three commas, and
 * data maps any path that leaves the data folder to a missing file.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's web servers, which can't be had here. One HTTPS server on 127.0.0.1:443
 * answers for all their host names (a hosts file points them at this machine):
 * - api.sample-author.example: the file lists of stubs/data/Notes (/mobile-apps/Notes/…/index.php)
 *   and a plain sign-in (/mobile-apps/login/auth.php and signup.php take a POST form, forgot.php a
 *   query) over stubs/accounts.txt;
 *   no mail, tokens or hashing, and accounts made by sign-up are kept in memory only;
 * - cdn.sample-author.example and cdn.notes.example: the files of stubs/data (/Notes/…);
 * - www.sample-author.example: the blog feed (/wp-json/wp/v2/posts) of stubs/posts.txt, newest first;
 *   a POST there adds a post (in memory).
 * Run by the tests and the start; alone: see the README.
 */
public class StubServer {

    private final Path stubs;
    private final List<String[]> accounts = new ArrayList<>();
    private final List<String> posts = new ArrayList<>();

    public StubServer(Path stubs) throws IOException {
        this.stubs = stubs;
        for (String line : Files.readAllLines(stubs.resolve("accounts.txt"))) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                accounts.add(line.split(","));
            }
        }
        for (String line : Files.readAllLines(stubs.resolve("posts.txt"))) {
            if (!line.trim().isEmpty()) {
                posts.add(line.trim());
            }
        }
    }

    public static void main(String[] args) throws Exception {
        new StubServer(Paths.get("stubs")).start(Paths.get("target/stub-keystore.p12"));
    }

    public void start(Path keyStoreFile) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile.toFile())) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        try {
            if (host.equals("api.sample-author.example") && path.startsWith("/mobile-apps/Notes/") && path.endsWith("/index.php")) {
                send(exchange, 200, "text/plain", list(path.substring("/mobile-apps/".length(), path.length() - "/index.php".length())));
            } else if (host.equals("api.sample-author.example") && path.startsWith("/mobile-apps/login/")) {
                String script = path.substring("/mobile-apps/login/".length());
                // sign-in and sign-up read their form from the POST body, so no password is in a URL
                send(exchange, 200, "text/plain", login(script, script.equals("forgot.php") ? query
                        : parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))));
            } else if ((host.equals("cdn.sample-author.example") || host.equals("cdn.notes.example")) && path.startsWith("/Notes/")) {
                Path file = data(path.substring(1));
                if (Files.isRegularFile(file)) {
                    send(exchange, 200, file.toString().endsWith(".pdf") ? "application/pdf" : "image/jpeg", Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", "Not found");
                }
            } else if (host.equals("www.sample-author.example") && path.equals("/wp-json/wp/v2/posts")) {
                if (exchange.getRequestMethod().equals("POST")) {
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    synchronized (posts) {
                        posts.add(0, parse(body).get("title"));
                    }
                    send(exchange, 201, "application/json", "{}");
                } else {
                    send(exchange, 200, "application/json", feed(query.get("filter[posts_per_page]")));
                }
            } else {
                send(exchange, 404, "text/plain", "Not found");
            }
        } finally {
            exchange.close();
        }
    }

    /** Names of the files in a folder of the data tree, joined with ",,,"; empty when there are none. */
    private String list(String folder) throws IOException {
        Path dir = data(folder);
        if (!Files.isDirectory(dir)) {
            return "";
        }
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(Files::isRegularFile).map(f -> f.getFileName().toString()).sorted().collect(Collectors.joining(",,,"));
        }
    }

    private String login(String script, Map<String, String> query) {
        synchronized (accounts) {
            switch (script) {
                case "auth.php":
                    for (String[] a : accounts) {
                        if (a[1].equals(query.get("username")) && a[2].equals(query.get("password"))) {
                            return "SUCCESS,,," + a[0] + ",,," + a[3] + ",,," + a[4] + ",,," + a[5];
                        }
                    }
                    return "FAIL,,,Wrong username or password";
                case "signup.php":
                    for (String[] a : accounts) {
                        if (a[1].equals(query.get("username"))) {
                            return "FAIL,,,This username is already taken";
                        }
                    }
                    String[] name = query.getOrDefault("name", "").trim().split(" +", 2);
                    accounts.add(new String[]{String.valueOf(accounts.size() + 1), query.get("username"), query.get("password"),
                            name[0], name.length > 1 ? name[1] : "", query.get("email")});
                    return "SUCCESS,,,Account created, please log in";
                case "forgot.php":
                    for (String[] a : accounts) {
                        if (a[5].equalsIgnoreCase(query.getOrDefault("email", ""))) {
                            return "SUCCESS,,,Password reset requested for " + a[5];
                        }
                    }
                    return "FAIL,,,No account has this email";
                default:
                    return "FAIL,,,Unknown request";
            }
        }
    }

    private String feed(String perPage) {
        synchronized (posts) {
            int count = perPage == null ? posts.size() : Math.min(Integer.parseInt(perPage), posts.size());
            StringBuilder json = new StringBuilder("[");
            for (int i = 0; i < count; i++) {
                String title = posts.get(i).replace("\\", "\\\\").replace("\"", "\\\"");
                json.append(i > 0 ? "," : "").append("{\"id\":").append(posts.size() - i)
                        .append(",\"title\":{\"rendered\":\"").append(title).append("\"}}");
            }
            return json.append("]").toString();
        }
    }

    private Path data(String relative) {
        Path root = stubs.resolve("data").toAbsolutePath().normalize();
        Path file = root.resolve(relative).normalize();
        return file.startsWith(root) ? file : root.resolve("missing");
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
