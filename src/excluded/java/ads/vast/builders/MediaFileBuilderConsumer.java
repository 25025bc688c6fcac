/*
 * Turns a MediaFile.Builder into a Consumer: accept casts its argument to the type the chosen
 * setter takes and stores it, with caseIndex picking one of fifteen MediaFile fields. Each
 * instance is bound to a single field, so setting several fields takes several consumers sharing
 * the builder.
 */
package ads.vast.builders;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Delivery;
import com.smaato.sdk.video.vast.model.MediaFile;

public final class MediaFileBuilderConsumer implements Consumer {
    public final int caseIndex;
    public final MediaFile.Builder builder;

    public MediaFileBuilderConsumer(MediaFile.Builder builder, int caseIndex) {
        this.caseIndex = caseIndex;
        this.builder = builder;
    }

    @Override
    public final void accept(Object obj) {
        // The argument type must match the case: Delivery for 1, Float for 4 and 5, Integer for 8
        // to 10 and the default, Boolean for 11 and 12, String for the rest; a mismatch throws
        // ClassCastException.
        switch (this.caseIndex) {
            case 0:
                this.builder.setMediaType((String) obj);
                return;
            case 1:
                this.builder.setDelivery((Delivery) obj);
                return;
            case 2:
                this.builder.setUrl((String) obj);
                return;
            case 3:
                this.builder.setType((String) obj);
                return;
            // Width and height arrive boxed as Float, not as Integer like the bitrates.
            case 4:
                this.builder.setWidth((Float) obj);
                return;
            case 5:
                this.builder.setHeight((Float) obj);
                return;
            case 6:
                this.builder.setCodec((String) obj);
                return;
            case 7:
                this.builder.setId((String) obj);
                return;
            case 8:
                this.builder.setBitrate((Integer) obj);
                return;
            case 9:
                this.builder.setMinBitrate((Integer) obj);
                return;
            case 10:
                this.builder.setMaxBitrate((Integer) obj);
                return;
            case 11:
                this.builder.setScalable((Boolean) obj);
                return;
            case 12:
                this.builder.setMaintainAspectRatio((Boolean) obj);
                return;
            case 13:
                this.builder.setApiFramework((String) obj);
                return;
            // Indices 14 and above, and any negative index, set the file size from an Integer.
            default:
                this.builder.setFileSize((Integer) obj);
                return;
        }
    }
}
