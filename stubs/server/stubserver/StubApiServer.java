// Stand-in for the app's API server, JDK only. Run: java stubs/server/stubserver/StubApiServer.java [port] [data dir]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Device auth issues a token for the device and remembers it; the other API calls need a known
 * token in the device_token header, else they answer code 401. Config, latest version and splash
 * ad are the JSON files of the data folder, with {host} standing for this server's address; files/
 * of the data folder and the uploads are served as they are.
 */
public class StubApiServer {
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final File dataDir;
    private final File uploadDir;
    private final Map<String, String> deviceTokens = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private HttpServer server;

    public StubApiServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.uploadDir = Files.createTempDirectory("stub-uploads").toFile();
    }

    public static void main(String[] args) throws IOException {
        StubApiServer stub = new StubApiServer(new File(args.length > 1 ? args[1] : "stubs/server/data"));
        stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub API server at " + stub.baseUrl());
    }

    /**
     * Listens on 127.0.0.1 at the port, 0 for a free one.
     */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public File getUploadDir() {
        return uploadDir;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.startsWith("files/")) {
            sendFile(exchange, new File(new File(dataDir, "files"), name(path)));
        } else if (path.startsWith("uploads/")) {
            sendFile(exchange, new File(uploadDir, name(path)));
        } else if (path.equals("device/auth")) {
            String token = UUID.randomUUID().toString();
            String old = deviceTokens.put(new String(body, StandardCharsets.UTF_8), token);
            if (old != null) {
                tokens.remove(old);
            }
            tokens.add(token);
            answer(exchange, 0, "ok", "{\"device_token\":\"" + token + "\"}");
        } else if (!tokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("device_token")))) {
            answer(exchange, 401, "unknown device token", "null");
        } else if (path.equals("config/open_app")) {
            answer(exchange, 0, "ok", data("config.json"));
        } else if (path.equals("app/version")) {
            answer(exchange, 0, "ok", data("version.json"));
        } else if (path.equals("ad/splash")) {
            answer(exchange, 0, "ok", data("splash_ad.json"));
        } else if (path.equals("upload/image")) {
            upload(exchange, body);
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Stores the file part of a multipart body and answers its URL.
     */
    private void upload(HttpExchange exchange, byte[] body) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = type == null || !type.contains("boundary=") ? null : "--" + type.substring(type.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int headerEnd = text.indexOf("\r\n\r\n");
        Matcher filename = FILENAME.matcher(headerEnd < 0 ? "" : text.substring(0, headerEnd));
        int end = boundary == null ? -1 : text.indexOf("\r\n" + boundary, headerEnd);
        if (!filename.find() || end < 0) {
            answer(exchange, 400, "no file", "null");
            return;
        }
        String stored = UUID.randomUUID() + "-" + name(filename.group(1));
        Files.write(new File(uploadDir, stored).toPath(), Arrays.copyOfRange(body, headerEnd + 4, end));
        answer(exchange, 0, "ok", "\"" + baseUrl() + "uploads/" + stored + "\"");
    }

    private String data(String file) throws IOException {
        String json = new String(Files.readAllBytes(new File(dataDir, file).toPath()), StandardCharsets.UTF_8);
        return json.replace("{host}", baseUrl());
    }

    private static String name(String path) {
        return path.substring(path.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
    }

    private void answer(HttpExchange exchange, int code, String msg, String data) throws IOException {
        String json = "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}";
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void sendFile(HttpExchange exchange, File file) throws IOException {
        if (file.isFile()) {
            send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
