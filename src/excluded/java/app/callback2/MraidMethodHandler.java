/*
 * Implements MraidCommandHandler for a single command per instance. The MraidJsMethods instance
 * and the kind are fixed at construction, and handle passes that instance, the incoming parameter
 * map and the flag to one of eight static helpers.
 */
package app.callback2;

import com.smaato.sdk.richmedia.mraid.bridge.MraidCommandHandler;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;

import java.util.Map;

public final class MraidMethodHandler implements MraidCommandHandler {
    public final MraidJsMethods methods;

    public final int kind;

    @Override
    public final void handle( Map map, boolean flag) {
        // Kinds 0 to 6 each map to their own helper; any other kind, such as 7 or -1, goes to g,
        // so an unlisted kind still runs a handler instead of failing.
        switch (kind) {
            case 0: {
                MraidJsMethods.i(methods, map, flag);
                break;
            }
            case 1: {
                MraidJsMethods.j(methods, map, flag);
                break;
            }
            case 2: {
                MraidJsMethods.a(methods, map, flag);
                break;
            }
            case 3: {
                MraidJsMethods.d(methods, map, flag);
                break;
            }
            case 4: {
                MraidJsMethods.c(methods, map, flag);
                break;
            }
            case 5: {
                MraidJsMethods.m(methods, map, flag);
                break;
            }
            case 6: {
                MraidJsMethods.h(methods, map, flag);
                break;
            }
            default: {
                MraidJsMethods.g(methods, map, flag);
                break;
            }
        }
    }

    public MraidMethodHandler(MraidJsMethods mraidJsMethods, int kind) {
        this.kind = kind;
        methods = mraidJsMethods;
    }
}
