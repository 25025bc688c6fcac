/*
 * Applies one value to an app builder, and kind chooses the target: 0 sets Storecat from a String,
 * 1 hands the value to TargetingParams.applyToAppBuilder, and any other kind sets Fmwname.
 */
package io.bidmachine;

import io.bidmachine.protobuf.sdk.App;

public final class AppInfoSetter implements Executable {

    public final App.Builder builder ;
    public final int kind;


    public AppInfoSetter(App.Builder builder, int kind){
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void execute(Object val) {
        switch(kind){
            case 0:
                builder.setStorecat((String)val);
                break;
            case 1:
                // This cast requires a String array, so a single String passed with kind 1 throws
                // ClassCastException.
                TargetingParams.applyToAppBuilder(builder, (String[])val );
                break;
            default:
                builder.setFmwname((String)val );
        }

    }
}
