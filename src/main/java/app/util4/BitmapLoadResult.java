/*
 * Immutable result of a bitmap load that pairs the decoded bitmap with an error reason code and
 * message.
 */
package app.util4;

import android.graphics.Bitmap;

public class BitmapLoadResult {
    public final Bitmap bitmap;
    public final String errorReason;
    public final String errorMsg;

    public BitmapLoadResult(Bitmap bitmap, String errorReason, String errorMsg) {
        this.bitmap = bitmap;
        this.errorReason = errorReason;
        this.errorMsg = errorMsg;
    }

    /**
     * Success form: both error fields are left null.
     */
    public BitmapLoadResult(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.errorReason = null;
        this.errorMsg = null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorReason() {
        return errorReason;
    }
}
