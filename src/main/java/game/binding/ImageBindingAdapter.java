/*
 * Data binding adapters that load images from a string path into views. A background comes from a
 * decoded local file, and an ImageView is filled through Glide with the memory cache skipped. An
 * empty path leaves the view unchanged.
 */
package game.binding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import app.base.StringUtils;

import com.bumptech.glide.Glide;
import com.minovex.game.mobile.MyApplication;

/**
 * 图片加载配置
 */
public class ImageBindingAdapter {

    @BindingAdapter(value = {"bgFilePath"}, requireAll = false)
    public static void setBackGroundImage(final View view, String path) {
        if (StringUtils.isEmpty(path)) {
            return;
        }
        // The value "EventNightMode" is never decoded as a file and leaves the background
        // unchanged.
        if (path.equals("EventNightMode")) {
            return;
        }
        // Decoding runs on the calling thread; if the file cannot be decoded, decodeFile returns
        // null and the drawable set on the view has no bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Drawable dsb = new BitmapDrawable(MyApplication.getContext().getResources(), bitmap);
        view.setBackground(dsb);
    }

    @BindingAdapter(value = {"filePath"}, requireAll = false)
    public static void setFileImage(final ImageView imageView, String path) {
        if (StringUtils.isEmpty(path)) {
            return;
        }
        // skipMemoryCache keeps Glide from serving or storing this image in its in-memory cache.
        Glide.with(imageView.getContext()).load(path).skipMemoryCache(true).into(imageView);
    }

    /**
     * Loads the same way as filePath, under the imgPath attribute.
     */
    @BindingAdapter(value = {"imgPath"}, requireAll = false)
    public static void setImageResource(final ImageView imageView, String imgPath) {
        if (StringUtils.isEmpty(imgPath)) {
            return;
        }
        Glide.with(imageView.getContext()).load(imgPath).skipMemoryCache(true).into(imageView);
    }
}
