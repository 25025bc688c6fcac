/*
 * Stand-in for the GRT config server ("/grt/v2/sdk/configs" behind app.config5.ConfigRequester),
 * which can't be had. A small HTTP server on this machine, at the address of the
 * "grt.server.url" setting; when the setting is unset it takes a free port of localhost and sets
 * the setting to it. It answers each GET with a production id with the same config (version
 * VERSION; it counts the ids asked): one event of each section the built event models read
 * (purchase, purchase_revenue, ltv_repeat, ltv_threshold), each for the "learnings" receiver but
 * the purchase, for the "appsflyer" and "firebase" receivers.
 */
package standin.grtserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.ServerStarter;

public final class GrtConfigServer {

    public static final String SETTING = "grt.server.url";

    /** The version of the config served. */
    public static final String VERSION = "1";

    private static GrtConfigServer running;

    /** How often each production id was asked for. */
    public final Map<String, Integer> requests = new ConcurrentHashMap<>();

    /** Starts the server once for this process; later calls return the running one. */
    public static synchronized GrtConfigServer start() {
        if (running == null) {
            GrtConfigServer server = new GrtConfigServer();
            ServerStarter.start(SETTING, "GRT config server", "/grt/v2/sdk/configs", server::config);
            running = server;
        }
        return running;
    }

    /** Answers a GET that names a production id with the config; anything else is refused. */
    private void config(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String id = ServerStarter.parseQuery(exchange.getRequestURI().getRawQuery()).get("productionId");
        int code = 404;
        String answer = "{}";
        if ("GET".equals(exchange.getRequestMethod()) && id != null && !id.isEmpty()) {
            requests.merge(id, 1, Integer::sum);
            String area = "\"event_area\":{\"receiver\":[\"learnings\"]}";
            code = 200;
            answer = "{\"status\":{\"code\":0},\"data\":{\"version\":\"" + VERSION + "\","
                    + "\"purchase\":{\"event_name\":\"grt_purchase\",\"event_area\":{\"receiver\":[\"appsflyer\",\"firebase\"]}},"
                    + "\"purchase_revenue\":{\"event_name\":\"grt_purchase_revenue\"," + area + "},"
                    + "\"ltv_repeat\":[{\"event_name\":\"grt_ltv_repeat\"," + area + ",\"threshold\":0.01}],"
                    + "\"ltv_threshold\":[{\"event_name\":\"grt_ltv_threshold\"," + area + ",\"threshold\":{\"us\":0.05}}]}}";
        }
        ServerStarter.answerJson(exchange, code, answer);
    }
}
