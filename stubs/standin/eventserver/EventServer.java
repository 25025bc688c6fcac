/*
 * Stand-in for the analytics event server ("/v1/event" and "/v1/debug-event" behind
 * event.upload.EventSender), which can't be had. A small HTTP server on this machine, at the
 * address of the "event.server.url" setting; when the setting is unset it takes a free port of
 * localhost and sets the setting to it. It takes each POSTed batch (Base64 of the gzipped JSON
 * body), keeps its decoded JSON and answers 200; a body that does not decode gets 400.
 */
package standin.eventserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import standin.ServerStarter;

public final class EventServer {

    public static final String SETTING = "event.server.url";

    private static EventServer running;

    /** The JSON body of each batch taken, in the order they came. */
    public final List<String> batches = new CopyOnWriteArrayList<>();

    /** Starts the server once for this process; later calls return the running one. */
    public static synchronized EventServer start() {
        if (running == null) {
            EventServer server = new EventServer();
            ServerStarter.start(SETTING, "event server", "/v1/", server::post);
            running = server;
        }
        return running;
    }

    private void post(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        int code = 404;
        if ("POST".equals(exchange.getRequestMethod())
                && ("/v1/event".equals(path) || "/v1/debug-event".equals(path))) {
            try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(
                    Base64.getDecoder().decode(new String(body, StandardCharsets.UTF_8).trim())))) {
                batches.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                code = 200;
            } catch (IllegalArgumentException | IOException e) {
                code = 400;
            }
        }
        ServerStarter.answerJson(exchange, code, "{}");
    }
}
