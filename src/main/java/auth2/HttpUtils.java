/*
 * Two independent string helpers for HTTP work: one appends a map of parameters to a URL as a
 * query string, and the other drains an input stream into a UTF-8 string.
 */
package auth2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

public class HttpUtils {

    /**
     * 将要请求的数据进行拼接。
     *
     * @param url 需要拼接的url
     * @param params 需要拼接的数据
     * @return 返回拼接后的url
     */
    public static String spliceUrl(String url, Map<String, String> params) {
        if (url == null || params == null) {
            return url;
        } else {
            // Picks the separator so that new pairs extend any existing query: "/p" becomes "/p?"
            // while "/p?x=0" becomes "/p?x=0&".
            if (!url.contains("?")) {
                url += "?";
            } else {
                url += "&";
            }
            StringBuilder stringBuilder = new StringBuilder(url);
            Set<String> keys = params.keySet();
            // Pairs follow the map's key iteration order, and each pair is followed by "&".
            for (String key : keys) {
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(params.get(key));
                stringBuilder.append("&");
            }
            // Drops the single trailing character, which is the last "&". With {a=1} on "/p" the
            // result is "/p?a=1". With an empty map the lone "?" is removed, so "/p" comes back
            // unchanged.
            return stringBuilder.substring(0, stringBuilder.length() - 1);
        }
    }

    public static String getStringFromInputStream(InputStream inputStream) {
        String content = "";
        try (BufferedReader bufferedReader =
                new BufferedReader(
                        new InputStreamReader(inputStream,
                                StandardCharsets.UTF_8))) {
            String lineText;
            StringBuilder stringBuilder = new StringBuilder();
            // readLine strips line terminators, so every line, the last one included, is
            // re-terminated with "\n". Input "a\r\nb" yields "a\nb\n".
            while ((lineText = bufferedReader.readLine()) != null) {
                stringBuilder.append(lineText).append("\n");
            }
            content = stringBuilder.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // A failed close also discards text already read, so callers get either the
                    // full body or an empty string.
                    content = "";
                }
            }
        }
        return content;
    }
}
