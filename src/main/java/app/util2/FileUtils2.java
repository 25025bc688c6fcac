/*
 * Reads assets or local files fully into a string, and writes a string to a file. Bytes are
 * collected in memory and decoded, or encoded, with the platform default charset. I/O errors are
 * logged and never thrown: a read returns whatever it collected before the error, and a write
 * leaves the caller no signal of success or failure.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils2 {

    public static String readAssetFileContent(Context context, String fileName) {
        InputStream in = null;
        ByteArrayOutputStream eventTrackerRequests = new ByteArrayOutputStream();

        // A null context or empty name yields an empty string instead of an exception.
        if (context == null || TextUtils.isEmpty(fileName)) {
            return eventTrackerRequests.toString();
        }
        try {
            in = context.getAssets().open(fileName);
            byte[] buffer = new byte[1024];
            int len = 0;
            // read returns -1 at end of stream, which ends the loop; 0 would also stop it.
            while ((len = in.read(buffer)) > 0) {
                // The bytes are decoded once at the end with the platform default charset.
                eventTrackerRequests.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // A missing asset throws here and yields "". A failure partway returns only the bytes
            // read so far.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return eventTrackerRequests.toString();
    }

    public static String readLocalFileContent(File file) {
        ByteArrayOutputStream eventTrackerRequests = new ByteArrayOutputStream();
        // A null or missing file yields "" without opening anything.
        if (file == null || !file.exists()) {
            return eventTrackerRequests.toString();
        }
        FileInputStream inputStream = null;
        BufferedInputStream in = null;
        try {
            inputStream = new FileInputStream(file);
            in = new BufferedInputStream(inputStream);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) > 0) {
                eventTrackerRequests.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close is attempted separately so that a failure closing one stream still lets
            // the other close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns the partial content if reading failed after some bytes had been buffered.
        return eventTrackerRequests.toString();
    }

    public static void saveFile(File file, String content) {
        FileOutputStream stream = null;
        BufferedOutputStream outputStream = null;
        try {
            // Truncates an existing file or creates a new one; the content is never appended.
            stream = new FileOutputStream(file);
            outputStream = new BufferedOutputStream(stream);
            outputStream.write(content.getBytes());
            // The flush is needed because the finally block closes the raw stream before the
            // buffered one; without it, buffered bytes would not reach the file.
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
