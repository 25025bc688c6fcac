/*
 * Writes either the placement id or the custom data of a Placement builder from the given value,
 * picked by the action index. Index 0 sets the id, and any other index fills the custom data.
 */
package io.bidmachine;

import com.explorestack.protobuf.StringValue;
import com.explorestack.protobuf.Struct;

import io.bidmachine.protobuf.sdk.Placement;

/**
 * Applies a value to the placement builder, chosen by the action index.
 */
public final class PlacementBuilderExecutor implements Executable {

    public final int action;
    public final Placement.Builder placementBuilder;

    public PlacementBuilderExecutor(Placement.Builder builder, int action) {
        this.action = action;
        this.placementBuilder = builder;
    }

    @Override
    public final void execute(Object signal) {
        switch (action) {
            case 0:
                // Wraps the string in a StringValue because setPlacementId takes the wrapper
                // message, not a plain string.
                StringValue stringValue = StringValue.of((String) signal);
                placementBuilder.setPlacementId(stringValue);
                break;
            default:
                CustomParams params = (CustomParams) signal;
                Struct.Builder b = Struct.newBuilder();
                params.fillStructBuilder(b);
                // Custom data is set only when the params added at least one field, so empty
                // params leave earlier custom data untouched.
                if (b.getFieldsCount() > 0) {
                    placementBuilder.setCustomData(b);
                }
                break;
        }
    }
}
