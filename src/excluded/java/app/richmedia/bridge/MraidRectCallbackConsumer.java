/*
 * A Consumer carrying one Rect and a case number. accept casts the received object to
 * MraidInteractor.Callback and passes the Rect and that callback to one of four static
 * MraidInteractor methods.
 */
package app.richmedia.bridge;

import android.graphics.Rect;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final /* synthetic */ class MraidRectCallbackConsumer implements Consumer {
    public final /* synthetic */ int caseIndex;
    /**
     * Passed unchanged to whichever method the case picks.
     */
    public final /* synthetic */ Rect rect;

    public /* synthetic */ MraidRectCallbackConsumer(Rect rect2, int i) {
        this.caseIndex = i;
        this.rect = rect2;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0:
                MraidInteractor.C(this.rect, (MraidInteractor.Callback) obj);
                return;
            case 1:
                MraidInteractor.l(this.rect, (MraidInteractor.Callback) obj);
                return;
            case 2:
                MraidInteractor.F(this.rect, (MraidInteractor.Callback) obj);
                return;
            // Case 3 and any number outside 0 to 2 run this branch.
            default:
                MraidInteractor.E(this.rect, (MraidInteractor.Callback) obj);
                return;
        }
    }
}
