/*
 * A helper of the test-host stand-ins (the push, user tag, A/B test, event, GRT config and ad config
 * servers in stubs/standin):
 * starts a stand-in's small HTTP server at the address of its "*.server.url" setting (a free port
 * of localhost when the setting is unset) and sets the setting to the port it took; and writes
 * their JSON answers.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ServerStarter {

    private ServerStarter() {
    }

    /** Serves handler under path at the setting's address; what names the stand-in in a failure. */
    public static void start(String setting, String what, String path, HttpHandler handler) {
        URI uri = URI.create(System.getProperty(setting, "http://localhost:0"));
        try {
            HttpServer http;
            try {
                http = HttpServer.create(new InetSocketAddress(uri.getHost(), Math.max(uri.getPort(), 0)), 0);
            } catch (java.net.BindException e) {
                // A copy of the stand-in in another class loader of this process holds the
                // port: this one takes a free port, and the setting follows it.
                http = HttpServer.create(new InetSocketAddress(uri.getHost(), 0), 0);
            }
            http.createContext(path, handler);
            http.start();
            System.setProperty(setting, "http://localhost:" + http.getAddress().getPort());
        } catch (IOException e) {
            throw new IllegalStateException(what + " stand-in can't listen at " + uri, e);
        }
    }

    /** Answers the exchange with code and the JSON text answer. */
    public static void answerJson(HttpExchange exchange, int code, String answer) throws IOException {
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** A request's raw query as decoded names and values (a name with no '=' gets ""). */
    public static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return query;
    }
}
