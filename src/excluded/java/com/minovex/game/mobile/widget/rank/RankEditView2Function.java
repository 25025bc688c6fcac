/*
 * A Kotlin Function1 adapter that casts its single argument to View and returns what one of three
 * static RankEditView2 handlers returns, chosen by type.
 */
package com.minovex.game.mobile.widget.rank;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class RankEditView2Function implements Function1 {
    // selects which click handler invoke() calls
    public final int type;
    public final RankEditView2 rankEditView2;

    public RankEditView2Function(RankEditView2 rankEditView2, int type) {
        this.type = type;
        this.rankEditView2 = rankEditView2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Type 0 goes to onDefaultFrameClicked, 1 to onSaveClicked, and every other value,
        // including negatives, to onCancelClicked. An argument that is not a View fails the cast.
        switch (this.type) {
            case 0:
                return RankEditView2.onDefaultFrameClicked(this.rankEditView2, (View) obj);
            case 1:
                return RankEditView2.onSaveClicked(this.rankEditView2, (View) obj);
            default:
                return RankEditView2.onCancelClicked(this.rankEditView2, (View) obj);
        }
    }
}
