/*
 * Stand-in for the church web server at http://sermon-host.example, which can't be had here.
 * It serves the files of the sample site in stubs/site by their URL path, and 404 for a path
 * it lacks, from an HttpServer on 127.0.0.1. The JVM's http proxy settings point at it, so the
 * app's fixed URLs and Picasso's downloads reach it unchanged.
 */
package sermonhost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class SermonHost {

    private static final Path SITE = Paths.get("stubs", "site");

    private static HttpServer server;

    /** Starts the server on a free port, once, and sends the JVM's http requests to it. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", SermonHost::serve);
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Path file = SITE.resolve(exchange.getRequestURI().getPath().substring(1));
        if (Files.isRegularFile(file)) {
            byte[] body = Files.readAllBytes(file);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }
}
