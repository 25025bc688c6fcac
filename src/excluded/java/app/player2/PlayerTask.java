/*
 * Runnable that calls h on the stored player when its action code, fixed at construction, is 0,
 * and calls f for any other code.
 */
package app.player2;

import com.monetization.ads.exo.source.dash.i_2;

public final class PlayerTask implements Runnable {
    public final i_2 player;
    public final int action;

    public PlayerTask(i_2 player, int i) {
        this.action = i;
        this.player = player;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.player.h();
                return;
            default:
                this.player.f();
                return;
        }
    }
}
