/*
 * Reads a whole stream into one string with a named charset, which is UTF-8 unless the caller
 * passes another.
 */
package app.network4;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StringResponseParser implements ResponseParser<String> {

    @NonNull
    public final String charset;

    public StringResponseParser() {
        this("UTF-8");
    }

    public StringResponseParser(@NonNull final String charset) {
        this.charset = charset;
    }

    @NonNull
    @Override
    public String getResponseData(@NonNull final InputStream inputStream) throws IOException {
        final StringBuilder data = new StringBuilder();
        BufferedReader reader = null;
        try {
            // An unsupported charset name fails here with UnsupportedEncodingException, which is
            // an IOException.
            reader = new BufferedReader(new InputStreamReader(inputStream, charset));
            // readLine drops the line breaks, so the input "a\nb" gives "ab".
            for (String line; (line = reader.readLine()) != null; ) {
                data.append(line);
            }
            return data.toString();
        } finally {
            // Closing the reader also closes the caller's stream, so that stream cannot be read
            // again after this call.
            if (reader != null) {
                reader.close();
            }
        }
    }

}
