/*
 * Maps an Ad to itself, except for the one instance held in originalAd, which is swapped for
 * replacementAd.
 */
package ad.container;

import com.smaato.sdk.core.util.fi.NullableFunction;
import com.smaato.sdk.video.vast.model.Ad;

public final class AdReplacer implements NullableFunction<Ad, Ad> {

    public final Ad originalAd;
    public final Ad replacementAd;

    public AdReplacer(final Ad originalAd, final Ad replacementAd) {
        this.originalAd = originalAd;
        this.replacementAd = replacementAd;
    }

    @Override
    public Ad apply(Ad it) {
        // This compares references, not equals(), so an equal but distinct Ad passes through
        // unchanged. If originalAd is null, a null input returns replacementAd.
        if (it == originalAd) {
            return replacementAd;
        }

        return it;
    }
}
