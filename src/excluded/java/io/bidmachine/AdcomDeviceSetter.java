/*
 * Writes one string into a shared device builder each time it is executed. The kind, fixed at
 * construction, picks the field, so every call on an instance overwrites that same field.
 */
package io.bidmachine;

import com.explorestack.protobuf.adcom.Context;

public final class AdcomDeviceSetter implements Executable {
    public final Context.Device.Builder openRtb ;
    public final int kind;

    public AdcomDeviceSetter(Context.Device.Builder openRtb, int kind){
        this.kind = kind;
        this.openRtb = openRtb;
    }

    @Override
    public final void execute(Object val) {
        // Kinds 0 to 4 pick Ua, Model, Hwv, Lang and Mccmnc; every other kind, negative ones
        // included, falls through to Carrier.
        switch(kind){
            case 0:
                openRtb.setUa((String)val);
                break;
            case 1:
                openRtb.setModel((String)val);
                break;
            case 2:
                openRtb.setHwv((String) val);
                break;
            case 3:
                openRtb.setLang((String) val);
                break;
            case 4:
                openRtb.setMccmnc((String) val);
                break;
            default:
                openRtb.setCarrier((String) val);
                break;
        }

    }
}
