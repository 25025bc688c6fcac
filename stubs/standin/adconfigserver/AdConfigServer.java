/*
 * Stand-in for the ad SDK's config server (the "adconfig/v6/production/{id}/strategies" config
 * behind com.minovex.adsdk.core.config.remote.RemoteConfigRequester), which can't be had. A small
 * HTTP server on this machine, at the address of the "adconfig.server.url" setting; when the
 * setting is unset it takes a free port of localhost and sets the setting to it. It holds one ad
 * config, ad_config.json beside this file (the asset config's networks and plans, with versionCode
 * 2 and a strategy that sets each placement's plan), and answers each GET of a production id's
 * strategies with it as {"data": config}, or with 304 when the versionCode the app sends is already
 * that high (the same for every id).
 */
package standin.adconfigserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Pattern;

import standin.ServerStarter;

public final class AdConfigServer {

    public static final String SETTING = "adconfig.server.url";

    private static final Pattern PATH = Pattern.compile("/adconfig/v6/production/[^/]+/strategies");

    private static AdConfigServer running;

    /** The ad config served. */
    public final JSONObject config;

    private AdConfigServer(JSONObject config) {
        this.config = config;
    }

    /** Starts the server once for this process; later calls return the running one. */
    public static synchronized AdConfigServer start() {
        if (running == null) {
            try (InputStream in = AdConfigServer.class.getResourceAsStream("ad_config.json")) {
                AdConfigServer server = new AdConfigServer(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                ServerStarter.start(SETTING, "ad config server", "/adconfig/v6/production/", server::strategies);
                running = server;
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("ad config server stand-in can't read its ad_config.json", e);
            }
        }
        return running;
    }

    /** Answers a GET of a production id's strategies with the config, 304 when the app has it; anything else is refused. */
    private void strategies(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        Map<String, String> query = ServerStarter.parseQuery(exchange.getRequestURI().getRawQuery());
        if (!"GET".equals(exchange.getRequestMethod()) || !PATH.matcher(exchange.getRequestURI().getPath()).matches()) {
            ServerStarter.answerJson(exchange, 404, "{}");
        } else if (Long.parseLong(query.getOrDefault("versionCode", "0")) >= config.optLong("versionCode")) {
            exchange.sendResponseHeaders(304, -1);
            exchange.close();
        } else {
            ServerStarter.answerJson(exchange, 200, "{\"data\":" + config + "}");
        }
    }
}
