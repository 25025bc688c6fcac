/*
 * Stand-in for the Helpshift SDK (com.helpshift:helpshift-sdkx), which is not on Maven Central.
 */
package com.helpshift;

public class UnsupportedOSVersionException extends Exception {
    public UnsupportedOSVersionException(String message) {
        super(message);
    }
}
