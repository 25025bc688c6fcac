/*
 * Adapts three two-argument callbacks to one BiConsumer. The stored kind decides whether accept
 * forwards two strings to an MRAID presenter helper, reports an ad violation to a rich media
 * callback, or passes a Uri and an ImageView to the native ad repository.
 */
package app.richmedia.callbacks;

import android.net.Uri;
import android.widget.ImageView;

import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.nativead.repository.NativeAdRepository;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

public final class MraidBiConsumer implements BiConsumer
{
    public final int kind;
    public final Object target;

    /**
     * The argument order is target first and kind second.
     */
    public MraidBiConsumer(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object first, Object second)
    {
        switch (kind)
        {
            case 0:
                MraidPresenterImpl.f((MraidPresenterImpl) target, (String) first, (String) second);
                break;
            case 1:
                ((RichMediaAdContentView.Callback) target).onAdViolation((String) first, (String) second);
                break;
            // Any kind other than 0 or 1 is treated as the native ad image case.
            default:
                NativeAdRepository.r((NativeAdRepository) target, (Uri) first, (ImageView) second);
                break;
        }
    }
}
