/*
 * Kotlin callback that plays a confetti party through the level-feedback plugin, picking the party
 * list by type: 0 uses level 2, 1 uses level 3, and any other value uses level 1. Every branch
 * passes true as the second argument and returns Unit.
 */
package game.plugin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class KonfettiPartyInvoker implements Function0 {
    public final int type;
    public final LevelFeedback levelFeedback;

    public KonfettiPartyInvoker(LevelFeedback levelFeedback, int type) {
        this.type = type;
        this.levelFeedback = levelFeedback;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                this.levelFeedback.getPlugin().playKonfetti(this.levelFeedback.level2PartyList(), true);
                return Unit.INSTANCE;
            case 1:
                this.levelFeedback.getPlugin().playKonfetti(this.levelFeedback.level3PartyList(), true);
                return Unit.INSTANCE;
            default:
                this.levelFeedback.getPlugin().playKonfetti(this.levelFeedback.level1PartyList(), true);
                return Unit.INSTANCE;
        }
    }
}
