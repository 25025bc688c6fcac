/*
 * Forwards a string to DataDecryptor.testDecrypt and returns the resulting bytes.
 */
package com.minovex.game.mobile.func.game.bean;

import com.minovex.game.mobile.utils.DataDecryptor;

public class DecInfo {
    public static byte[] decArray(String data) {
        return DataDecryptor.testDecrypt(data);
    }
}
