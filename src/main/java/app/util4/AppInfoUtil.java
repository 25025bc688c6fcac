/*
 * Resolves the application's label resource id from ApplicationInfo to a string through the given
 * context.
 */
package app.util4;

import android.content.Context;

/**
 * App的标签
 */
public class AppInfoUtil {

    public static String getAppName(Context ctx){
        int labelRes = ctx.getApplicationInfo().labelRes;
        return ctx.getString(labelRes);
    }
}
