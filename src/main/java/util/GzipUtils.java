/*
 * Gzip-compresses a string's UTF-8 bytes in memory and returns an empty array for null or empty
 * input.
 */
package util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import log.Logger2;

public class GzipUtils {

    public static byte[] compress(final String str) {
        if (str == null || str.length() == 0) {
            return new byte[]{};
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        OutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(baos);
            gzip.write(str.getBytes(StandardCharsets.UTF_8));
            // Closing the stream writes the gzip trailer into the buffer, so the close must happen
            // before toByteArray is read.
            gzip.close();
        } catch (IOException e) {
            Logger2.printStackTrace(e);
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // After an IOException, whatever bytes were written so far are still returned.
        return baos.toByteArray();
    }
}
