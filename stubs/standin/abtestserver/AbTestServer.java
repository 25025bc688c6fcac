/*
 * Stand-in for the A/B test server (the "pm/abtest/v6/production/{id}/params" config behind
 * com.minovex.abtest.business.remote.AbConfigLoader), which can't be had. A small HTTP server on
 * this machine, at the address of the "abtest.server.url" setting; when the setting is unset it
 * takes a free port of localhost and sets the setting to it. It answers each GET of a production
 * id's params with a newer v6 config (the same for every id; it counts the ids asked): one
 * experiment on "chip_tray_order" whose only group sets it to CHIP_TRAY_ORDER (the default config
 * in assets sets 1) and turns "upload_request_monitor" on (the picture request reports).
 */
package standin.abtestserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.ServerStarter;

public final class AbTestServer {

    public static final String SETTING = "abtest.server.url";

    /** The value the served group gives "chip_tray_order". */
    public static final int CHIP_TRAY_ORDER = 2;

    private static final Pattern PATH = Pattern.compile("/pm/abtest/v6/production/([^/]+)/params");

    private static AbTestServer running;

    /** How often each production id was asked for. */
    public final Map<String, Integer> requests = new ConcurrentHashMap<>();

    /** Starts the server once for this process; later calls return the running one. */
    public static synchronized AbTestServer start() {
        if (running == null) {
            AbTestServer server = new AbTestServer();
            ServerStarter.start(SETTING, "A/B test server", "/pm/abtest/v6/production/", server::config);
            running = server;
        }
        return running;
    }

    /** Answers a GET of a production id's params with its config; anything else is refused. */
    private void config(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
        int code = 404;
        String answer = "{}";
        if ("GET".equals(exchange.getRequestMethod()) && m.matches()) {
            String id = m.group(1);
            requests.merge(id, 1, Integer::sum);
            code = 200;
            answer = "{\"data\":{\"v6\":{\"version_code\":2,"
                    + "\"flow_domain\":[{\"id\":\"fd1\",\"domain_tag\":\"main\",\"flow_domain_buckets\":[\"normal\"]}],"
                    + "\"layer\":[{\"id\":\"l1\",\"flow_domain_id\":\"fd1\",\"layer_buckets\":[\"chip_tray\"]}],"
                    + "\"exp\":[{\"id\":\"chip_tray\",\"layer_id\":\"l1\",\"exp_tag\":\"chip_tray\","
                    + "\"exp_buckets\":[\"chip_tray_b\"],\"keys\":[\"chip_tray_order\",\"upload_request_monitor\"],"
                    + "\"groups\":[{\"group_tag\":\"chip_tray_b\",\"group_data\":{\"chip_tray_order\":"
                    + CHIP_TRAY_ORDER + ",\"upload_request_monitor\":1}}]}]}}}";
        }
        ServerStarter.answerJson(exchange, code, answer);
    }
}
