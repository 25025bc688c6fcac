/*
 * A Consumer tied to one MraidInteractor. Cases 0 and 1 hand the interactor and a received
 * MraidInteractor.Callback to static methods. The other cases cast the received object to a String
 * and call one of the interactor's own handle methods with it.
 */
package app.richmedia.bridge;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final /* synthetic */ class MraidCallbackConsumer implements Consumer {
    public final /* synthetic */ int caseIndex;
    /**
     * Kept for the object's life. If it is null, accept throws NullPointerException in the cases
     * from 2 upward, because those cases call instance methods on it.
     */
    public final /* synthetic */ MraidInteractor interactor;

    public /* synthetic */ MraidCallbackConsumer(MraidInteractor mraidInteractor, int i) {
        this.caseIndex = i;
        this.interactor = mraidInteractor;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0:
                MraidInteractor.h(this.interactor, (MraidInteractor.Callback) obj);
                return;
            case 1:
                MraidInteractor.g(this.interactor, (MraidInteractor.Callback) obj);
                return;
            case 2:
                this.interactor.handleAddEventListener((String) obj);
                return;
            case 3:
                this.interactor.handleUrlOpen((String) obj);
                return;
            case 4:
                this.interactor.handleExpand((String) obj);
                return;
            default:
                this.interactor.handlePlayVideo((String) obj);
                return;
        }
    }
}
