/*
 * Strips digits, dots, commas and spaces from a formatted price so that only its currency marker
 * remains. The marker "US$" is shortened to "$".
 */
package com.minovex.game.mobile.utils;

public class CurrencyUtils {
    public static String getCurrencyString(String str) {
        int length = 0;
        if (str != null) {
            length = str.length();
        }
        // A null or empty input returns "" before the loop runs.
        if (length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            if (!(charAt < '0' || charAt > '9')) {
                continue;
            } else if (!(charAt == '.' || charAt == ',' || charAt == ' ')) {
                sb.append(charAt);
            }
        }
        // Example: "US$ 1,234.99" keeps only U, S and $, giving "US$", which is returned as "$".
        return sb.toString().trim().replace("US$", "$");
    }
}
