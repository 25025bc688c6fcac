/*
 * get pairs the code with a text from message, so callers only pass an int and receive a ready
 * PurchaseError.
 */
package com.drarania.purchase.google;

import com.drarania.purchase.PurchaseError;

/**
 * Turns a Play Billing response code, or the SDK's own codes (100 empty purchase list, 200 no
 * product data, 300 unknown purchase state), into a PurchaseError.
 */
public class GooglePurchaseError {

    public static PurchaseError get(int code) {
        return new PurchaseError(code, message(code));
    }

    private static String message(int code) {
        // Example: get(7) gives PurchaseError(7, "ITEM_ALREADY_OWNED"); a code with no case, such
        // as 9, keeps its number but gets "unknown error".
        switch (code) {
            case -3: return "SERVICE_TIMEOUT";
            case -2: return "FEATURE_NOT_SUPPORTED";
            case -1: return "SERVICE_DISCONNECTED";
            // 0 has a message too, so a PurchaseError can carry the OK code if a caller passes it.
            case 0: return "OK";
            case 1: return "USER_CANCELED";
            case 2: return "SERVICE_UNAVAILABLE";
            case 3: return "BILLING_UNAVAILABLE";
            case 4: return "ITEM_UNAVAILABLE";
            case 5: return "DEVELOPER_ERROR";
            case 6: return "ERROR";
            case 7: return "ITEM_ALREADY_OWNED";
            case 8: return "ITEM_NOT_OWNED";
            case 12: return "NETWORK_ERROR";
            case 100: return "purchase list is empty";
            case 200: return "product data not found";
            case 300: return "purchase state unknown";
            default: return "unknown error";
        }
    }
}
