/*
 * Converts between integer resource ids and full resource names.
 */
package app.util4;

import android.content.Context;
import android.text.TextUtils;

public class ResourceUtils {

    public static String getFullResourceName(Context context, int resId) {
        try {
            // An unknown id throws NotFoundException, which is caught and returns null.
            return context.getResources().getResourceName(resId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getResourceId(Context context, String fullResourceName) {
        if (TextUtils.isEmpty(fullResourceName)) {
            return 0;
        }
        try {
            // A name such as "pkg:drawable/icon" splits into the package "pkg", the type
            // "drawable" and the entry "icon". A missing ':' or '/' throws an index error, which
            // is caught and returns 0.
            String[] splits = fullResourceName.split(":", 2);
            String[] types = splits[1].split("/", 2);
            return context.getResources().getIdentifier(types[1],types[0],splits[0]);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }
}
