/*
 * Packs three unrelated one-argument functions into one NullableFunction chosen by type: 0 reads
 * the module's DI registry, 1 passes a ParseError to WrapperResolver.c, and any other value
 * forwards the argument to NullableFunction.a.
 */
package app.function;

import com.smaato.sdk.core.framework.BaseModuleInterface;
import com.smaato.sdk.core.util.fi.NullableFunction;
import com.smaato.sdk.video.vast.buildlight.WrapperResolver;
import com.smaato.sdk.video.vast.parser.ParseError;

public final class SwitchNullableFunction  implements NullableFunction {

    public final int type;

    @Override
    public final Object apply( Object obj) {
        switch (type) {
            case 0: {
                return ((BaseModuleInterface) obj).moduleDiRegistry();
            }
            case 1: {
                return WrapperResolver.c((ParseError) obj);
            }
            default: {
                return NullableFunction.a(obj);
            }
        }
    }

    public SwitchNullableFunction(int type) {
        this.type = type;
    }
}
