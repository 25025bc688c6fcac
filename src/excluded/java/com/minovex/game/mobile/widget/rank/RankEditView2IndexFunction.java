/*
 * A Function1 adapter that captures a RankEditView2 and a position at construction. On invoke it
 * passes both, along with the argument cast to View, to a static handler chosen by type.
 */
package com.minovex.game.mobile.widget.rank;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class RankEditView2IndexFunction implements Function1 {
    // selects which click handler invoke() calls
    public final int type;
    public final RankEditView2 rankEditView2;
    public final int position;

    public RankEditView2IndexFunction(RankEditView2 rankEditView2, int position, int type) {
        this.type = type;
        this.rankEditView2 = rankEditView2;
        this.position = position;
    }

    @Override
    public final Object invoke(Object obj) {
        // Type 0 calls onAvatarClicked and any other value calls onFrameSelected. The position is
        // the same on every invocation of this instance.
        switch (this.type) {
            case 0:
                return RankEditView2.onAvatarClicked(this.rankEditView2, this.position, (View) obj);
            default:
                return RankEditView2.onFrameSelected(this.rankEditView2, this.position, (View) obj);
        }
    }
}
