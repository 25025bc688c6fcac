/*
 * Process-wide volatile flag that this class can only switch on, never off.
 */
package app.ads4;

public class AdRevenueTracker {
    public static volatile boolean adRevenueSent = false;

    public static boolean isAdRevenue() {
        return adRevenueSent;
    }

    public static void sendAdRevenue() {
        adRevenueSent = true;
    }
}
