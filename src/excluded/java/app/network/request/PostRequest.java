/*
 * Builds the POST form of a request: the caller's params pass through RequestBodyUtils to get a
 * cleaned map, which becomes the body string sent with the caller's headers to the url given at
 * construction.
 */
package app.network.request;

import java.util.Map;

public class PostRequest extends BaseRequest {

    public PostRequest(RequestContext2 requestContext, String url) {
        super(requestContext, url);
    }

    /**
     * Build a network Request from generic methods
     */
    @Override
    public final Request buildRequest(NetworkRequest2 request) {
        Map<String, String> headers = request.headers;
        Map<String, String> params = request.params;
        Map<String, String> cleanedDataMap = RequestBodyUtils.cleanDataForNetworkBody(params);
        String body = RequestBodyUtils.getBodyForPostMethod(cleanedDataMap);
        return new Request(Request.HttpMethod.POST, this.url, headers, body, 5000);
    }
}
