package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the bike stations backend (a server that can't be had here): answers the
 * bicimadApi v1 "stationslist" GET on 127.0.0.1 with {"success", "message", "stations"}, the
 * stations read from a JSON file (stubs/stations.json) on each request.
 * Run: java standin.BackendServer PORT STATIONS_FILE (port 0 takes a free one).
 */
public class BackendServer {

    private static final String PATH = "/bicimadApi/v1/stationslist";

    private final HttpServer server;
    private volatile String lastRequest;

    public BackendServer(int port, final Path stationsFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                lastRequest = exchange.getRequestURI().toString();
                String body;
                int code;
                if (!"GET".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().endsWith(PATH)) {
                    code = 404;
                    body = "{\"success\":\"false\",\"message\":\"not found\"}";
                } else {
                    code = 200;
                    body = "{\"success\":\"true\",\"message\":\"OK\",\"stations\":"
                            + new String(Files.readAllBytes(stationsFile), StandardCharsets.UTF_8) + "}";
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(code, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
    }

    /** The root URL to hand the app (the setting StationsTask.ROOT_URL_PROPERTY). */
    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The path and query of the last request received, or null. */
    public String lastRequest() {
        return lastRequest;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("backend stand-in at " + server.rootUrl());
    }
}
