/*
 * Sets one field of a shared ImpressionData builder from a loosely typed value, with the field
 * fixed at construction by the action index. Indexes 0 to 2 and the default store the value's
 * string form. Indexes 3 and 4 unbox an Integer, and 5 and 6 unbox a Float.
 */
package io.bidmachine;

import io.bidmachine.protobuf.sdk.ContextualData;

/**
 * Applies a value to the impression data builder, chosen by the action index.
 */
public final class ImpressionDataExecutor implements Executable {

    public final int action;
    public final ContextualData.ImpressionData.Builder impressionBuilder;

    public ImpressionDataExecutor(ContextualData.ImpressionData.Builder builder, int action) {
        this.action = action;
        this.impressionBuilder = builder;
    }

    @Override
    public final void execute(Object signal) {
        // Any index outside 0 to 6, including a negative one, writes the imagency field rather
        // than failing.
        switch (action) {
            case 0:
                // toString accepts any non-null object, while a null signal throws
                // NullPointerException.
                impressionBuilder.setAgency(signal.toString());
                break;
            case 1:
                impressionBuilder.setImcurl(signal.toString());
                break;
            case 2:
                impressionBuilder.setClcurl(signal.toString());
                break;
            case 3:
                // signal must be an Integer here: another type throws ClassCastException, and null
                // throws NullPointerException on unboxing.
                int imimd = (Integer) signal;
                impressionBuilder.setImimd(imimd);
                break;
            case 4:
                int imd = (Integer) signal;
                impressionBuilder.setImd(imd);
                break;
            case 5:
                float imwp = (Float) signal;
                impressionBuilder.setImwp(imwp);
                break;
            case 6:
                float wp = (Float) signal;
                impressionBuilder.setWp(wp);
                break;
            default:
                impressionBuilder.setImagency(signal.toString());
                break;
        }
    }
}
