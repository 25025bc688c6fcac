/*
 * Converts between dp, sp and pixels, queries screen and window sizes, and classifies the device
 * as pad, low-resolution or fold. Every conversion rounds by adding 0.5 before truncating to int.
 * Size queries mostly use the display's real size, which includes system bar areas. isPad caches
 * its answer in the static padType. adapterSize derives a header height from the screen height and
 * the decor view height and stores it in AppPreferences.
 */
package com.minovex.game.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.MyApplication;

import app.config2.AppPreferences;
import log.Logger2;

public class ScreenUtils {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28px. The
        // offset rounds half up only for positive inputs.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 100px at density 3 gives 33.33 + 0.5, which truncates to 33dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale, so sp results change with system text
        // size.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getRealSize reports the full display, including areas under status and navigation bars,
        // so it can exceed the app's drawable width.
        wm.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    public static int getScreenWidth(Activity activity) {
        // On PC-feature devices the width comes from getMetrics, which reflects the app's window
        // rather than the full physical display.
        if (activity.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_PC)) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        } else {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            return point.x;
        }

    }

    /**
     * 是否PAD判定  1为pad， 2为phone
     */
    public static int padType = -1;

    public static boolean isPad(Context context) {
        // Any positive cached value short-circuits the checks below.
        if (padType > 0) {
            return padType == 1;
        }
        int screenSize = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        // Small and normal screen layouts are always classed as phone.
        if (screenSize < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            padType = 2;
            return false;
        }
        // On API 27 and below, a large or bigger layout is classed as pad without checking the
        // user agent.
        if (Build.VERSION.SDK_INT <= 27) {
            padType = 1;
            return true;
        }
        try {
            // Any exception while creating the WebView or reading its user agent is caught below
            // and classes the device as pad.
            WebView webView = new WebView(context);
            String userAgent;
            try {
                userAgent = webView.getSettings().getUserAgentString();
            } finally {
                // The WebView is destroyed in finally, so it is released even if reading the user
                // agent throws.
                webView.destroy();
            }
            // A user agent containing "Mobile" means phone. Without it the device falls through to
            // pad.
            boolean isMobile = userAgent.contains("Mobile");
            if (isMobile) {
                padType = 2;
                return false;
            }
        } catch (Exception e) {
            padType = 1;
            return true;
        }
        padType = 1;
        return true;
    }

    /**
     * 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    public static int getScreenHeight(Activity activity) {
        if (activity.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_PC)) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Display display = activity.getWindowManager().getDefaultDisplay();
            // Unlike the width overload, the PC branch here uses getRealMetrics, so both branches
            // report the real display height.
            display.getRealMetrics(displayMetrics);
            return displayMetrics.heightPixels;
        } else {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            return point.y;
        }
    }

    public static int getScreenHDRWidth(Activity activity) {
        try {
            // Activity.getDisplay is only present from API 30. On older runtimes NoSuchMethodError
            // falls back to resource metrics.
            Display display = activity.getDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            return metrics.widthPixels;
        } catch (NoSuchMethodError e) {
            return activity.getResources().getDisplayMetrics().widthPixels;
        }
    }

    /**
     * Tries sources in order until one is positive: decor view width (0 before first layout),
     * resource widthPixels, display mode physical width, and finally 1100.
     */
    public static int getWindowWidthForGameSolution(Activity activity) {
        int windowWidthForGameSolution = 0;
        try {
            if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                windowWidthForGameSolution = activity.getWindow().getDecorView().getWidth();
            }
            Logger2.e("windowWidth1", windowWidthForGameSolution+"");
            if (windowWidthForGameSolution <= 0) {
                windowWidthForGameSolution =
                        activity.getResources().getDisplayMetrics().widthPixels;
            }
            if (windowWidthForGameSolution <= 0) {
                Display display = activity.getDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getRealMetrics(metrics);
                // The display mode's physical width is the panel's native width and ignores the
                // window and orientation.
                windowWidthForGameSolution = display.getMode().getPhysicalWidth();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // 1100 is the last fallback when every source gave 0 or threw.
        if (windowWidthForGameSolution <= 0) {
            windowWidthForGameSolution = 1100;
        }
        Logger2.e("windowWidth2", windowWidthForGameSolution + "");
        return windowWidthForGameSolution;
    }

    public static boolean isLowDisplayDevice(Activity activity) {
        try {
            int windowWidth = 0;
            if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                windowWidth = activity.getWindow().getDecorView().getWidth();
            }
            try {
                // A decor width under 100 is treated as not yet laid out. The display mode is only
                // queried on API 26 and up.
                if (windowWidth < 100 && Build.VERSION.SDK_INT >= 26) {
                    try {
                        Display display = activity.getDisplay();
                        DisplayMetrics metrics = new DisplayMetrics();
                        display.getRealMetrics(metrics);
                        windowWidth = display.getMode().getPhysicalWidth();
                    } catch (NoSuchMethodError e) {}
                }
            } catch (Exception e) {}
            // Still under 100 after the display query, so resource widthPixels is used.
            if (windowWidth < 100) {
                windowWidth = activity.getResources().getDisplayMetrics().widthPixels;
            }
            // For example, 720 returns true and 1080 returns false. Widths of 100 or less also
            // return false.
            return windowWidth > 100 && windowWidth <= 720;
        } catch(Exception | NoSuchMethodError e) {
            return false;
        }
    }

    public static void adapterSize(Activity activity) {
        try {
            float screenHeight = ScreenUtils.getScreenHeight(activity);
            float windowHeight = activity.getWindow().getDecorView().getHeight();
            float wx =  activity.getWindow().getDecorView().getWidth();
            // Real screen height minus decor height. For example, 2400 - 2310 = 90, which is
            // stored because it lies between 5 and 2400 / 8 = 300.
            float topHeader = screenHeight - windowHeight;
            Logger2.d("screenshotDet", "activity:"+ screenHeight +" window:"+ windowHeight + " wX:"+wx);
            // Values from 0 to 5, or at least one eighth of the screen, leave the stored header
            // height unchanged.
            if (topHeader > 5 && topHeader < screenHeight / 8) {
                AppPreferences.setHeadHeight(((int)topHeader));
            }

            if (topHeader < 0) {
                AppPreferences.setHeadHeight(0);
            }

            // PC-feature devices always end with 0, overriding either assignment above.
            if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PC)) {
                AppPreferences.setHeadHeight(0);
            }
        } catch (Exception e){

        }
    }


    public static boolean isSMFoldDevice() {
        try {
            String deviceModel = Build.MODEL.toLowerCase();
            // Matching is by substring of the lower-cased model name, so any model containing
            // "fold", "flip" or "sm-f" counts.
            return deviceModel.contains("fold") ||
                    deviceModel.contains("flip") ||
                    deviceModel.contains("sm-f");
        }catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * 屏幕密度
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getScaledDensity(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * 获取 dimen 下对应的 px 值；
     */
    public static int getDimen(Context context, int resId) {
        float dimension = context.getResources().getDimension(resId);
        // getDimension already returns pixels for the current density. The 0.5 offset rounds it to
        // the nearest int.
        return (int) (dimension + 0.5f);
    }

    public static float getHeightWidthRate() {
        // Uses the application context and real sizes. For example, 2400 / 1080 gives about 2.22.
        return getScreenHeight(MyApplication.getContext())/((float)getScreenWidth(MyApplication.getContext()));
    }

    public static String debugScreenInfo(Context context) {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        int screenHeightPx = getScreenHeight(context);
        int screenWidthPx = getScreenWidth(context);
        float dpiX = metric.xdpi;
        float dpiY = metric.ydpi;
        int density1 = metric.densityDpi; // 屏幕密度（每寸像素：120/160/240/320）
        float density2 = metric.density;  // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
        float scaledDensity = metric.scaledDensity;
        Configuration cfg = context.getResources().getConfiguration();
        int smallestWidthDp = cfg.smallestScreenWidthDp;

        // The dp figures divide pixels by density. For example, 1080px / 2.625 gives about
        // 411.43dp.
        String msg = "=== screen params ===" +
                "\nheightPixels: " + screenHeightPx + "px" +
                "\nwidthPixels: " + screenWidthPx + "px" +
                "\nxdpi: " + dpiX + "dpi" +
                "\nydpi: " + dpiY + "dpi" +
                "\ndensityDpi: " + density1 + "dpi" +
                "\ndensity: " + density2 +
                "\nscaledDensity: " + scaledDensity +
                "\nheightDP: " + (screenHeightPx / metric.density) + "dp" +
                "\nwidthDP: " + (screenWidthPx / metric.density) + "dp" +
                "\nsmallestWidthDP: " + smallestWidthDp + "dp";
        return msg;
    }

}
