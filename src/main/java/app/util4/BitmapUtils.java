/*
 * Loads images by URL through three tiers: an in-memory LruCache of weak references, then a file
 * in the app cache directory, then a network download. The URL's MD5 hex serves both as the
 * memory-cache key and as the file name, so saveBitmap can re-register a downloaded file under the
 * same key that getImageBitmapLoadResult looks up. Each failing step returns a BitmapLoadResult
 * with a short reason code instead of throwing. The other helpers are independent bitmap builders:
 * the app icon, solid rounded rectangles, scaling to a target height and cropping from the top.
 */
package app.util4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

public class BitmapUtils {
    /**
     * Shared across all callers. sizeOf is not overridden, so each entry counts as 1 and the limit
     * is 2,097,152 entries. The weak values let the collector reclaim bitmaps that no caller still
     * holds.
     */
    public static final LruCache<String, WeakReference<Bitmap>> bitmapCache = new LruCache<>(2 * 1024 * 1024);

    @Nullable
    public static Bitmap getImageBitmap(Context context, String path) {
        BitmapLoadResult bitmapLoadResult = getImageBitmapLoadResult(context, path);
        return bitmapLoadResult.getBitmap();
    }
    @NonNull
    public static BitmapLoadResult getImageBitmapLoadResult(Context context, String path) {
        // Empty or null paths return "0_3" without touching the cache, the disk or the network.
        if (TextUtils.isEmpty(path)) {
            return new BitmapLoadResult(null, "0_3", "empty url");
        }
        // If MD5 is unavailable, encode returns the path itself, and that raw path then becomes
        // both the cache key and the file name.
        String key = Md5Util.encode(path);
        WeakReference<Bitmap> bitmapWeakRef = bitmapCache.get(key);
        // A cleared reference or a recycled bitmap is treated as a miss, and the lookup falls
        // through to the disk copy.
        if (bitmapWeakRef != null && bitmapWeakRef.get() != null) {
            Bitmap cacheBitmap = bitmapWeakRef.get();
            if (!cacheBitmap.isRecycled()) {
                return new BitmapLoadResult(cacheBitmap);
            }
        }
        File file = context.getCacheDir();
        File imageFile = new File(file, key);
        // If the file does not decode or reading it throws, the code goes on to download, and the
        // download overwrites the same file.
        if (imageFile.exists()) {
            try {
                FileInputStream fis = new FileInputStream(imageFile);
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                fis.close();
                if (bitmap != null) {
                    bitmapCache.put(key, new WeakReference<>(bitmap));
                    return new BitmapLoadResult(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            URL url = new URL(path);
            // The connection is instrumented for Firebase Performance monitoring, and both the
            // connect and read timeouts are 15,000 ms.
            URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setDoInput(true);
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(15 * 1000);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            // saveBitmap takes ownership of the stream and closes it.
            return saveBitmap(inputStream, imageFile);
        } catch (Exception e) {
            e.printStackTrace();
            // A malformed URL, a connection failure or a timeout returns "0_1" with the exception
            // text as the message.
            return new BitmapLoadResult(null, "0_1", e.toString());
        }
    }

    /**
     * 读取流，写入缓存文件并解码为Bitmap
     */
    @NonNull
    public static BitmapLoadResult saveBitmap(InputStream inputStream, File imageFile) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // The whole body is buffered in memory first, so the bytes written to the file and the
            // bytes decoded are identical.
            while ((len = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.flush();
            inputStream.close();
            byte[] bytes = baos.toByteArray();
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            try {
                BufferedOutputStream bos = new BufferedOutputStream(outputStream);
                bos.write(bytes);
                bos.flush();
                bos.close();
            } finally {
                outputStream.close();
            }
            // If the bytes are not a decodable image, the bitmap is null and the result still
            // carries null error fields.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, baos.size());
            // The file name equals the MD5 key used by getImageBitmapLoadResult, so this entry is
            // found by later lookups.
            bitmapCache.put(imageFile.getName(), new WeakReference<>(bitmap));
            baos.close();
            return new BitmapLoadResult(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            // Read, write and decode exceptions return "0_2".
            return new BitmapLoadResult(null, "0_2", e.toString());
        } finally {
            // This close also runs on the error path. Any exception it throws is ignored,
            // including a second close after success.
            try {
                inputStream.close();
            } catch (Exception ignored) {
            }
        }
    }


    public static Bitmap getAppIcon(Context context) {
        try {
            Drawable appDrawable = context.getPackageManager().getApplicationIcon(context.getPackageName());
            // A BitmapDrawable's own bitmap is returned directly instead of being redrawn.
            if (appDrawable instanceof BitmapDrawable && ((BitmapDrawable) appDrawable).getBitmap() != null) {
                return ((BitmapDrawable) appDrawable).getBitmap();
            }
            // Drawables without an intrinsic size report -1, so each dimension is clamped to 1 to
            // keep createBitmap from throwing.
            int width = appDrawable.getIntrinsicWidth() > 0 ? appDrawable.getIntrinsicWidth() : 1;
            int height = appDrawable.getIntrinsicHeight() > 0 ? appDrawable.getIntrinsicHeight() : 1;
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            appDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            appDrawable.draw(canvas);
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取圆角Bitmap
     *
     * @param width       图片宽
     * @param height      图片高
     * @param cornerRound 圆角半径
     * @param colorStr    图片色值
     */

    public static Bitmap getCornerBitmap(int width, int height, int cornerRound, String colorStr) {
        Bitmap cornerBitmap = null;
        try {
            // An unparseable color string throws before any allocation happens. That exception,
            // and non-positive sizes, are caught and give null.
            int color = Color.parseColor(colorStr);
            cornerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cornerBitmap);
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0, 0, width, height);
            // The same radius is used on both axes, which gives circular corners over a full solid
            // fill.
            canvas.drawRoundRect(rectF, cornerRound, cornerRound, paint);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cornerBitmap;
    }

    /**
     * 获取圆角Bitmap
     *
     * @param width   图片宽
     * @param height  图片高
     * @param radiusX 圆角半径X
     * @param radiusY 圆角半径Y
     * @param colorStr 色值
     */

    public static Bitmap getCornerBitmap(int width, int height, int radiusX, int radiusY, String colorStr) {
        Bitmap cornerBitmap = null;
        try {
            int color = Color.parseColor(colorStr);
            cornerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cornerBitmap);
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0, 0, width, height);
            // Different x and y radii produce elliptical corners.
            canvas.drawRoundRect(rectF, radiusX, radiusY, paint);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cornerBitmap;
    }

    /**
     * Reset Bitmap
     *
     * @param srcBitmap 原Bitmap
     * @param desHeight 目标高度
     * @return Bitmap
     */

    public static Bitmap resizeBitmap(Bitmap srcBitmap, int desHeight) {
        // For example, a 200x100 bitmap with desHeight 50 gives a scale of 0.5 and a width of 100.
        // Fractional widths are truncated.
        double scale = (double) desHeight / (double) srcBitmap.getHeight() * 1.0;
        int desWidth = (int) (scale * srcBitmap.getWidth());
        // Passing false turns off filtering, so the bitmap is scaled with nearest-neighbour
        // sampling.
        Bitmap newBitmap = Bitmap.createScaledBitmap(srcBitmap, desWidth, desHeight, false);
        // The source is recycled here unless it is returned, so callers must not use srcBitmap afterwards.
        if (newBitmap != srcBitmap) {
            srcBitmap.recycle();
        }
        return newBitmap;
    }

    public static Bitmap getCropTopBitmap(int maxHeight, Bitmap srcBitmap) {
        // Heights taller than the source are clamped. For example, maxHeight 300 on a
        // 200-pixel-tall bitmap crops 200 rows, which is the whole image.
        int cropHeight = maxHeight;
        if (cropHeight > srcBitmap.getHeight()) {
            cropHeight = srcBitmap.getHeight();
        }
        return Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), cropHeight);
    }
}
