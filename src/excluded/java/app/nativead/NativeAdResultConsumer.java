/*
 * Consumer that passes each value, together with the stored view model, to a static
 * NativeAdViewModel method chosen by the action code fixed at construction.
 */
package app.nativead;

import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel;

public final class NativeAdResultConsumer implements Consumer {
    public final NativeAdViewModel viewModel;
    public final int action;

    public NativeAdResultConsumer(NativeAdViewModel nativeAdViewModel, int i) {
        this.action = i;
        this.viewModel = nativeAdViewModel;
    }

    @Override
    public final void accept(Object obj) {
        // Code 0 casts the value to AdResponse for h, and any other code casts it to Throwable for
        // g; a value of the wrong type throws ClassCastException.
        switch (this.action) {
            case 0:
                NativeAdViewModel.h(this.viewModel, (AdResponse) obj);
                return;
            default:
                NativeAdViewModel.g(this.viewModel, (Throwable) obj);
                return;
        }
    }
}
