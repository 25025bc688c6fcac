/*
 * Reads the whole response to a string with StringResponseParser, then parses that text as a
 * single JSONObject.
 */
package app.network4;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseParser implements ResponseParser<JSONObject> {

    @NonNull
    public final StringResponseParser stringParser;

    public JsonResponseParser() {
        this.stringParser = new StringResponseParser();
    }

    public JsonResponseParser(@NonNull final String charset) {
        this.stringParser = new StringResponseParser(charset);
    }

    @NonNull
    @Override
    public JSONObject getResponseData(@NonNull final InputStream inputStream) throws IOException {
        try {
            // A JSONException becomes an IOException, so callers deal with bad JSON through the
            // same IOException path as read errors.
            return new JSONObject(stringParser.getResponseData(inputStream));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

}
