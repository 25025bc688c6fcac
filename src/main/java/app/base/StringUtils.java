package app.base;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static String delHTMLTag(String htmlStr) {
        // Null or empty input returns "", never null.
        if (isEmpty(htmlStr)) {
            return "";
        }
        // Strips any <...> run, not only real tags. For example, "a < b > c" becomes "a  c".
        Pattern p = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(htmlStr);
        htmlStr = m.replaceAll("");
        return htmlStr.trim();
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
