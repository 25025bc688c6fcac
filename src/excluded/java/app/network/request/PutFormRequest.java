/*
 * Builds a PUT request whose body is a form-encoded string made from the cleaned params. It is
 * sent with the caller's headers to the url passed to the constructor through BaseRequest. Unlike
 * the POST builder, it encodes the body pairs itself.
 */
package app.network.request;

import com.helpshift.network.exception.HSRootApiException;
import com.helpshift.network.exception.a_2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import m6.CommonUtils;

public class PutFormRequest extends BaseRequest {

    public PutFormRequest(RequestContext2 requestContext, String url) {
        super(requestContext, url);
    }

    @Override
    public final Request buildRequest(NetworkRequest2 request) {
        Map<String, String> headers = request.headers;
        Map<String, String> params = request.params;
        List<String> paramList = new ArrayList<>();
        Map<String, String> cleanedDataMap = RequestBodyUtils.cleanDataForNetworkBody(params);
        for (Map.Entry<String, String> param : cleanedDataMap.entrySet()) {
            try {
                // Only the value is URL-encoded as UTF-8 and the key goes in unchanged, so the
                // pair a and "x y" becomes a=x+y.
                paramList.add(param.getKey() + "=" + URLEncoder.encode(param.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e2) {
                // The method declares no checked exceptions, so the checked encoding error is
                // rethrown wrapped in HSRootApiException.
                throw HSRootApiException.wrap(e2, a_2.UNSUPPORTED_ENCODING_EXCEPTION);
            }
        }
        // Pairs are joined with & in the cleaned map's iteration order, for example a=1&b=2.
        String body = CommonUtils.join("&", paramList);
        return new Request(Request.HttpMethod.PUT, this.url, headers, body, 5000);
    }
}
