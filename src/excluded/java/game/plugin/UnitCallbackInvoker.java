/*
 * Kotlin callback for the ads plugin: for every type value it tells the plugin the game was
 * entered without ads and returns Unit, so the type field never changes behaviour.
 */
package game.plugin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitCallbackInvoker implements Function0 {
    public final int type;
    public final AdsPlugin plugin;

    public UnitCallbackInvoker(AdsPlugin adsPlugin, int type) {
        this.type = type;
        this.plugin = adsPlugin;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                this.plugin.notifyEnterGameNoAds();
                return Unit.INSTANCE;
            default:
                this.plugin.notifyEnterGameNoAds();
                return Unit.INSTANCE;
        }
    }
}
