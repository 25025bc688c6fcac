/*
 * Follows the same pattern as MraidMethodHandler but over MraidJsProperties: a fixed instance and
 * kind route every handle call, with its map and flag, to one of three static helpers.
 */
package app.callback2;

import com.smaato.sdk.richmedia.mraid.bridge.MraidCommandHandler;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsProperties;

import java.util.Map;

public final class MraidPropertyHandler implements MraidCommandHandler {
    public final MraidJsProperties properties;

    public final int kind;

    @Override
    public final void handle( Map map, boolean flag) {
        // Kind 0 maps to e, kind 1 maps to d, and any other value maps to a.
        switch (kind) {
            case 0: {
                MraidJsProperties.e(properties, map, flag);
                break;
            }
            case 1: {
                MraidJsProperties.d(properties, map, flag);
                break;
            }
            default: {
                MraidJsProperties.a(properties, map, flag);
                break;
            }
        }
    }

    public MraidPropertyHandler(MraidJsProperties mraidJsProperties, int kind) {
        this.kind = kind;
        properties = mraidJsProperties;
    }
}
