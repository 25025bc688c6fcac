/*
 * Pairs a VAST Ad with a model object of any type. The constructor rejects a null ad or a null
 * model before either field is set, and both fields are final once built.
 */
package ad.container;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.model.Ad;

public final class AdContainer<VastModel> {

    @NonNull
    public final Ad ad;
    @NonNull
    public final VastModel model;

    public AdContainer(@NonNull Ad ad, @NonNull VastModel model) {
        Objects.requireNonNull(ad, "Parameter ad cannot be null for AdContainer::new");
        Objects.requireNonNull(model, "Parameter model cannot be null for AdContainer::new");
        this.ad = ad;
        this.model = model;
    }
}
