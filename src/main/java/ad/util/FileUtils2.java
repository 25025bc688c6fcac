/*
 * Writes a string to a file, and reads a file or an app asset back as a string, printing the stack
 * trace on I/O errors instead of throwing. Both readers use the same loop: they copy 1024-byte
 * chunks into a ByteArrayOutputStream and decode the result with the default charset. They return
 * an empty string when the input is missing or a read fails. Each stream is closed in a finally
 * block whatever the outcome.
 */
package ad.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils2 {
    public static void saveLocalFile(File file, String content) {
        // A null file or empty content writes nothing, so an existing file keeps its old content.
        if (file == null || TextUtils.isEmpty(content)) {
            return;
        }
        File dir = file.getParentFile();
        // Missing parent directories are created first so the FileOutputStream can open the file.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream os = null;
        try {
            // FileOutputStream truncates the file, so afterwards it holds only the new content.
            os = new BufferedOutputStream(new FileOutputStream(file));
            // Encodes with the platform default charset, the same default the readers use to
            // decode.
            os.write(content.getBytes());
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }

    @NonNull
    public static String readAssetFileContent(Context context, String assetFileName) {
        if (context == null || TextUtils.isEmpty(assetFileName)) {
            return "";
        }
        InputStream in = null;
        try {
            in = context.getResources().getAssets().open(assetFileName);
            byte[] buffer = new byte[1024];
            int len = 0;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // read returns -1 at end of stream, which ends the loop; each pass appends only the
            // len bytes actually read.
            while ((len = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, len);
            }
            return bytes.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        // Reached only after an exception, so data read before a mid-way failure is discarded.
        return "";
    }

    public static String readLocalFileContent(File file) {
        // A missing file reads as empty, the same result as a failed read.
        if (file == null || !file.exists()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            byte[] buffer = new byte[1024];
            int len = 0;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            while ((len = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, len);
            }
            return bytes.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        return "";
    }
}
