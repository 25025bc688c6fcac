/*
 * Passes each accepted String into one setter of a shared Verification.Builder, chosen by the
 * action fixed at construction.
 */
package ads.vast.builders;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Verification;

public final class VerificationBuilderConsumer implements Consumer {

    public final int action;
    public final Verification.Builder builder;

    public VerificationBuilderConsumer(Verification.Builder builder, int action) {
        this.action = action;
        this.builder = builder;
    }

    @Override
    public final void accept(Object obj) {
        // Action 0 sets the vendor; any other value sets the verification parameters, so both
        // branches need a String argument.
        switch (this.action) {
            case 0:
                Verification.Builder builder = this.builder;
                builder.setVendor((String) obj);
                return;
            default:
                Verification.Builder builder2 = this.builder;
                builder2.setVerificationParameters((String) obj);
                return;
        }
    }
}
