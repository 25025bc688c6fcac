/*
 * A Consumer that carries one Boolean and a case number. On each accept it passes that Boolean,
 * together with the received object, to one of four static methods in the MRAID, banner or core
 * view-model classes. The received object is cast to MraidInteractor.Callback in case 0 and to
 * Consumer in every other case.
 */
package app.richmedia.bridge;

import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;

public final /* synthetic */ class MraidBooleanConsumer implements Consumer {
    public final /* synthetic */ int caseIndex;
    public final /* synthetic */ Boolean flag;

    public /* synthetic */ MraidBooleanConsumer(Boolean bool, int i) {
        this.caseIndex = i;
        this.flag = bool;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0:
                MraidInteractor.k(this.flag, (MraidInteractor.Callback) obj);
                return;
            case 1:
                MraidPresenterImpl.j(this.flag, (Consumer) obj);
                return;
            case 2:
                BannerViewModel.o(this.flag, (Consumer) obj);
                return;
            // Case 3 and every number outside 0 to 2 land here.
            default:
                SmaatoSdkViewModel.c(this.flag, (Consumer) obj);
                return;
        }
    }
}
