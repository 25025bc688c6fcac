/*
 * Stand-in for the user tag server (the "usertag/v4/production/{id}" config behind
 * usertag.UserTagConfigLoader), which can't be had. A small HTTP server on this machine, at the
 * address of the "usertag.server.url" setting; when the setting is unset it takes a free port of
 * localhost and sets the setting to it. It answers each request with the user's properties: a LUID
 * kept per uuid (given on the first request, the same afterwards) and the tag "country" from the
 * request's country_code.
 */
package standin.usertagserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import standin.ServerStarter;

public final class UserTagServer {

    public static final String SETTING = "usertag.server.url";

    private static UserTagServer running;

    /** The LUID given to each uuid. */
    public final Map<String, String> luids = new ConcurrentHashMap<>();

    /** Starts the server once for this process; later calls return the running one. */
    public static synchronized UserTagServer start() {
        if (running == null) {
            UserTagServer server = new UserTagServer();
            ServerStarter.start(SETTING, "user tag server", "/usertag/v4/production/", server::config);
            running = server;
        }
        return running;
    }

    /** Answers a POST with a uuid with the user's properties; anything else is refused. */
    private void config(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        Map<String, String> query = ServerStarter.parseQuery(exchange.getRequestURI().getRawQuery());
        String uuid = query.get("uuid");
        int code = 400;
        String answer = "{\"status\":{\"code\":1}}";
        if ("POST".equals(exchange.getRequestMethod()) && uuid != null && !uuid.isEmpty()) {
            String luid = luids.computeIfAbsent(uuid, u -> UUID.randomUUID().toString());
            String country = query.getOrDefault("country_code", "");
            code = 200;
            answer = "{\"status\":{\"code\":0},\"data\":{\"user_prop\":{\"user_id\":\"" + uuid
                    + "\",\"luid\":\"" + luid + "\",\"create_dt\":" + query.getOrDefault("install_time", "0")
                    + ",\"user_tags\":[{\"tag_id\":\"country\",\"tag_value\":\"" + country + "\"}]}}}";
        }
        ServerStarter.answerJson(exchange, code, answer);
    }
}
