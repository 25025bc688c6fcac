/*
 * Helpers that treat null strings, collections, maps and JSON objects as empty or absent,
 * returning false, true or an empty string instead of throwing.
 */
package app.base;

import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static String delHTMLTag(String htmlStr) {
        if (isEmpty(htmlStr)) {
            return "";
        }
        // Removes every run from a '<' to the next '>', so "<b>Hi</b> " becomes "Hi"; a lone '<'
        // with no later '>' is kept, and the result is then trimmed.
        Pattern p = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(htmlStr);
        htmlStr = m.replaceAll("");
        return htmlStr.trim();
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean equals(String a, String b) {
        // Two nulls count as equal, but a null and a non-null never do.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean contains(String str, String part) {
        return str != null && part != null && str.contains(part);
    }

    /** Ignores case: the callers' country codes come lower case from the SIM, upper case from the locale. */
    public static boolean contains(Collection<String> list, String item) {
        if (list != null && item != null) {
            for (String entry : list) {
                if (item.equalsIgnoreCase(entry)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getNotNullString(String str) {
        return str == null ? "" : str;
    }

    public static boolean isListNullOrEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isMapNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean jsonHasBooleanValue(JSONObject json, String key) {
        // opt returns the stored value as it is, so a string "true" fails the instanceof check and
        // gives false.
        return json != null && json.has(key) && json.opt(key) instanceof Boolean;
    }
}
