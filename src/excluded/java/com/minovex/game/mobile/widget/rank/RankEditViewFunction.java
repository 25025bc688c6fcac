/*
 * A Function1 adapter that casts its argument to View and passes it, with the captured
 * RankEditView, to RankEditView.onSaveClick for type 0 or to RankEditView.onCloseClick for any
 * other type, returning that result.
 */
package com.minovex.game.mobile.widget.rank;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class RankEditViewFunction implements Function1 {
    // selects which click handler invoke() calls
    public final int type;
    public final RankEditView rankEditView;

    public RankEditViewFunction(RankEditView rankEditView, int type) {
        this.type = type;
        this.rankEditView = rankEditView;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return RankEditView.onSaveClick(this.rankEditView, (View) obj);
            default:
                return RankEditView.onCloseClick(this.rankEditView, (View) obj);
        }
    }
}
