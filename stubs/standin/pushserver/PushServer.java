/*
 * Stand-in for the push library's token server (the "hermes" token registration behind
 * push.PushTokenRegistrar), which can't be had. A small HTTP server on this machine, at the address
 * of the "push.server.url" setting; when the setting is unset it takes a free port of localhost and
 * sets the setting to it, so the registrar finds it. It keeps each registered token under the
 * LUID it was sent with, and the headers that identify the product.
 */
package standin.pushserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.ServerStarter;

public final class PushServer {

    public static final String SETTING = "push.server.url";

    private static PushServer running;

    /** The registered tokens by LUID. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** The product id each LUID registered under (the production-id header). */
    public final Map<String, String> productions = new ConcurrentHashMap<>();

    /** Starts the server once for this process; later calls return the running one. */
    public static synchronized PushServer start() {
        if (running == null) {
            PushServer server = new PushServer();
            ServerStarter.start(SETTING, "push server", "/hermes/v1/token_register", server::register);
            running = server;
        }
        return running;
    }

    /** Keeps the token of a signed registration with a LUID; anything else is refused. */
    private void register(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String production = exchange.getRequestHeaders().getFirst("production-id");
        String sign = exchange.getRequestHeaders().getFirst("hermes-sign");
        int code = 400;
        String answer = "{\"code\":1,\"msg\":\"bad request\"}";
        if ("POST".equals(exchange.getRequestMethod()) && production != null && sign != null) {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            if (json.has("luid") && json.has("token")) {
                tokens.put(json.get("luid").getAsString(), json.get("token").getAsString());
                productions.put(json.get("luid").getAsString(), production);
                code = 200;
                answer = "{\"code\":0,\"msg\":\"success\"}";
            }
        }
        ServerStarter.answerJson(exchange, code, answer);
    }
}
