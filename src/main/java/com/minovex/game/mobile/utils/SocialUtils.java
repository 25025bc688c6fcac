/*
 * Helpers for opening social pages. A Facebook topic is first tried through the installed Facebook
 * app, with a scheme URI and then a package-bound view intent. When the app is missing or both
 * attempts fail, it falls back to opening the web URL with JumpUtils.
 */
package com.minovex.game.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import app.link.JumpUtils;

public class SocialUtils {

    /**
     * Returns true only when getApplicationInfo finds the package and reports the same non-empty
     * package name. An empty name, or a package that is not found, gives false.
     */
    public static boolean isAppInstalled(Context context, String pkgName){
        if (!TextUtils.isEmpty(pkgName)) {
            PackageManager pm = context.getPackageManager();
            try {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
                if (!TextUtils.isEmpty(applicationInfo.packageName)) {
                    if (applicationInfo.packageName.equals(pkgName)) {
                        return true;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return false;
    }

    public static void jump2FacebookTopic(Context context, String schemeData, String url) {
        // Because || short-circuits, tryOpenFacebook runs only when the app is installed. The web
        // fallback runs when the app is missing or tryOpenFacebook returns false.
        if (!SocialUtils.isAppInstalled(context, "com.facebook.katana") || !tryOpenFacebook(context, schemeData, url)) {
            JumpUtils.jumpWithUri(context, url);
        }
    }

    public static void jump2FacebookHomePage(Context context){
        //open facebook fails
        if(!JumpUtils.jumpWithUri(context, "https://www.facebook.com/groups/1000000000000000")){
            JumpUtils.jumpWithUri(context, "https://www.facebook.com/ExamplePuzzleGame/");
        }
    }

    private static boolean tryOpenFacebook(Context context, String schemeData, String url){
        // The scheme URI is tried first. The package-bound intent is used only if JumpUtils
        // reports failure.
        boolean tryOpenSuc = JumpUtils.jumpWithUri(context, schemeData);
        if(!tryOpenSuc){
            try {
                Intent facebookIntent = new Intent();
                facebookIntent.setAction(Intent.ACTION_VIEW);
                facebookIntent.setData(Uri.parse(url));
                facebookIntent.setPackage("com.facebook.katana");
                // The intent is limited to the Facebook package, so it cannot fall through to a
                // browser. If startActivity throws (for example no matching activity), false lets
                // the caller use the web fallback.
                context.startActivity(facebookIntent);
                tryOpenSuc = true;
            } catch (Exception e) {
                return false;
            }
        }
        return tryOpenSuc;
    }

}
