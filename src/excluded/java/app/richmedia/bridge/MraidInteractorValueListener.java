/*
 * A ChangeNotifier listener that passes each new value of one observed MRAID property into a
 * single MraidInteractor. The case number given at construction decides which interactor method
 * receives the value and which type the value is cast to. The types are a state-machine state, a
 * list, a Boolean, exposure or location properties, app orientation, an audio volume level, a
 * Rect, or orientation properties in the default branch.
 */
package app.richmedia.bridge;

import android.graphics.Rect;

import com.smaato.sdk.core.util.notifier.ChangeNotifier;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAppOrientation;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAudioVolumeLevel;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidExposureProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidLocationProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

import java.util.List;

public final /* synthetic */ class MraidInteractorValueListener implements ChangeNotifier.Listener {
    public final /* synthetic */ int caseIndex;
    /**
     * Besides the case number, this reference is the listener's only state, so each onNextValue
     * call forwards its value straight to the interactor.
     */
    public final /* synthetic */ MraidInteractor interactor;

    public /* synthetic */ MraidInteractorValueListener(MraidInteractor mraidInteractor, int i) {
        this.caseIndex = i;
        this.interactor = mraidInteractor;
    }

    @Override // com.smaato.sdk.core.util.notifier.ChangeNotifier.Listener
    public final void onNextValue(Object obj) {
        switch (this.caseIndex) {
            case 0:
                MraidInteractor.v(this.interactor, (MraidStateMachineFactory.State) obj);
                return;
            case 1:
                MraidInteractor.a(this.interactor, (List) obj);
                return;
            case 2:
                MraidInteractor.B(this.interactor, (Boolean) obj);
                return;
            case 3:
                MraidInteractor.c(this.interactor, (MraidExposureProperties) obj);
                return;
            case 4:
                MraidInteractor.H(this.interactor, (MraidLocationProperties) obj);
                return;
            case 5:
                MraidInteractor.z(this.interactor, (MraidAppOrientation) obj);
                return;
            case 6:
                MraidInteractor.t(this.interactor, (MraidAudioVolumeLevel) obj);
                return;
            // Cases 7 to 10 all receive a Rect, so only the case number fixed at construction
            // decides which of the four static methods gets it; swapping two numbers raises no
            // error.
            case 7:
                MraidInteractor.A(this.interactor, (Rect) obj);
                return;
            case 8:
                MraidInteractor.e(this.interactor, (Rect) obj);
                return;
            case 9:
                MraidInteractor.i(this.interactor, (Rect) obj);
                return;
            case 10:
                MraidInteractor.f(this.interactor, (Rect) obj);
                return;
            default:
                this.interactor.handleOrientationPropertiesChange((MraidOrientationProperties) obj);
                return;
        }
    }
}
