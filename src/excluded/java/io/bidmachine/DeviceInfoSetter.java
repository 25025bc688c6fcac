/*
 * Copies one collected device value into a Device builder. Each instance targets a single field
 * chosen by kind, and execute expects a value of the matching boxed Java type.
 */
package io.bidmachine;

import io.bidmachine.protobuf.sdk.Device;

public final class DeviceInfoSetter implements Executable {

    public final Device.Builder builder ;
    public final int kind;


    public DeviceInfoSetter(Device.Builder builder, int kind){
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void execute(Object val) {
        // Kinds 0 to 14 map to distinct fields and any other kind to Cpuname; a value whose type
        // does not match the field's cast throws ClassCastException.
        switch(kind){
            case 0:
                builder.setCpuvendor((String)val);
                break;
            case 1:
                builder.setGpuname((String) val);
                break;
            case 2:
                builder.setGpuvendor((String) val);
                break;
            case 3:
                // Boolean casts unbox, so a null value throws NullPointerException here and in
                // every other Boolean case.
                builder.setCharging((Boolean) val);
                break;
            case 4:
                builder.setHeadset((Boolean) val);
                break;
            case 5:
                builder.setBatterysaver((Boolean) val);
                break;
            case 6:
                builder.setAirplane((Boolean) val);
                break;
            case 7:
                builder.setDnd((Boolean) val);
                break;
            case 8:
                builder.setDevicename((String) val );
                break;
            case 9:
                builder.setHeadsetname((String) val);
                break;
            case 10:
                builder.setTimezone((String)val);
                break;
            case 11:
                builder.setRingmute((Boolean) val);
                break;
            case 12:
                builder.setIfv((String) val);
                break;
            case 13:
                // Kinds 13 and 14 need a boxed Long; an Integer such as 4096 fails the cast even
                // though its value would fit.
                builder.setTotalmem((Long) val);
                break;
            case 14:
                builder.setFreemem((Long) val);
                break;
            default:
                builder.setCpuname((String) val);
        }

    }
}
