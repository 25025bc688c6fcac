/*
 * Formats a byte count as a short number with a unit, using Locale.US by default so the decimal
 * separator is a dot. A null context gives an empty string, and the context is not otherwise used.
 */
package util;

import android.content.Context;

import java.util.Locale;

public class FileSizeFormatter {
    public static String formatFileSize(Context context, long size) {
        return formatFileSize(context, size, Locale.US);
    }

    public static String formatFileSize(Context context, long size, Locale locale) {
        String number;
        if (context == null) {
            return "";
        }
        float original = (float) size;
        // Each step divides by 1024 only once the value passes 900. For example, 1,000,000 bytes
        // becomes 976.56 KB and then 0.95 MB, printed as "0.95MB".
        float value = original > 900.0f ? original / 1024.0f : original;
        String unit = "B";
        if (original > 900.0f) {
            unit = "KB";
        }
        if (value > 900.0f) {
            value /= 1024.0f;
            unit = "MB";
        }
        if (value > 900.0f) {
            value /= 1024.0f;
            unit = "GB";
        }
        if (value > 900.0f) {
            value /= 1024.0f;
            unit = "TB";
        }
        if (value > 900.0f) {
            value /= 1024.0f;
            unit = "PB";
        }
        if (value < 1.0f) {
            number = String.format(locale, "%.2f", Float.valueOf(value));
        } else if (value < 10.0f) {
            number = String.format(locale, "%.2f", Float.valueOf(value));
        } else if (value < 100.0f) {
            number = String.format(locale, "%.2f", Float.valueOf(value));
        } else {
            // Values of 100 and up print with no decimals, so 500 bytes gives "500B".
            number = String.format(locale, "%.0f", Float.valueOf(value));
        }
        return number + unit;
    }
}
