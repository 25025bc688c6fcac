/*
 * Reports the build's distribution channel as constants: Google true, Amazon false.
 */
package com.minovex.game.mobile.utils;

public class ChannelUtil {
    public static boolean isGoogleChannel(){
        return true;
    }

    public static boolean isAmazonChannel(){
        return false;
    }
}
