/*
 * Two unrelated string helpers with no shared state. The first reads a stream as UTF-8 text line
 * by line, closes it, and returns an empty string on any exception. The second appends map entries
 * as query parameters to a URL and passes the result to b_2.g.
 */
package util;

import androidx.constraintlayout.core.state.b_2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class StreamUtils {
    /**
     * A null stream makes the InputStreamReader constructor throw, and the outer catch turns that
     * into an empty string.
     */
    public static String getStringFromInputStream(InputStream inputStream) {
        try {
            String result;
            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                try {
                    StringBuilder builder = new StringBuilder();
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        // Every line gets a trailing "\n", including the last one, so the input
                        // "a\r\nb" comes back as "a\nb\n".
                        builder.append(readLine).append("\n");
                    }
                    result = builder.toString();
                } catch (Throwable error) {
                    try {
                        bufferedReader.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
                bufferedReader.close();
            } catch (Throwable error) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return result;
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
            return "";
        }
    }

    public static String spliceUrl(String url, Map<String, String> map) {
        // Values are appended without URL encoding, and a null value becomes the text "null".
        if (url == null || map == null) {
            return url;
        }
        // "&" is used when the URL already has a query string, so "x?a=1" with {b=2} builds
        // "x?a=1&b=2&" before b_2.g is called.
        if (url.contains("?")) {
            url = url + "&";
        } else {
            url = url + "?";
        }
        StringBuilder stringBuilder = new StringBuilder(url);
        for (String key : map.keySet()) {
            stringBuilder.append(key).append("=").append(map.get(key)).append("&");
        }
        return b_2.g(1, 0, stringBuilder.toString());
    }
}
