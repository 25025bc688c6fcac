/*
 * Adapts many different one-argument actions to the shared Consumer interface, so one class can
 * stand in for many small callbacks. The int kind fixed at construction picks the branch that
 * accept runs. That branch casts the incoming object to the type it expects, then either calls one
 * of its methods or hands it to a static helper on another SDK class. The caller must pair each
 * kind with an object of the matching type, because a mismatch only shows up as a
 * ClassCastException when accept runs.
 */
package app.callback2;

import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.dns.DiDns;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.core.locationaware.DiLocationAware;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.openmeasurement.OMViewabilityPlugin;
import com.smaato.sdk.core.ub.UbCommonInterface;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class ActionConsumer implements Consumer {
    /**
     * Selects the branch that accept runs; it is final, so one instance performs the same action
     * every time it is invoked.
     */
    public final int kind;

    @Override
    public final void accept( Object obj) {
        // Cases 0 through 28 are explicit; any other value, negative ones included, reaches the
        // default branch, so kind 29 and kind -1 both treat obj as an InterstitialAdBaseDelegate.
        switch (kind) {
            case 0: {
                MraidJsMethods.e((BiConsumer) obj);
                break;
            }
            case 1: {
                MraidJsMethods.f((BiConsumer) obj);
                break;
            }
            case 2: {
                ((MraidInteractor.Callback) obj).processVisibilityParamsCheck();
                break;
            }
            case 3: {
                ((MraidInteractor.Callback) obj).processCollapse();
                break;
            }
            case 4: {
                ((MraidInteractor.Callback) obj).processHide();
                break;
            }
            case 5: {
                ((MraidInteractor.Callback) obj).processRestoreOriginalOrientation();
                break;
            }
            case 6: {
                ((MraidInteractor.Callback) obj).processLoadCompleted();
                break;
            }
            case 7: {
                MraidInteractor.o((MraidInteractor.Callback) obj);
                break;
            }
            case 8: {
                MraidInteractor.d((MraidInteractor.Callback) obj);
                break;
            }
            case 9: {
                MraidInteractor.G((MraidInteractor.Callback) obj);
                break;
            }
            case 10: {
                MraidInteractor.r((MraidInteractor.Callback) obj);
                break;
            }
            // Cases 11 and 12 behave the same way: the argument is itself a Consumer, and it
            // receives the shared Whatever.INSTANCE singleton as its value.
            case 11: {
                ((Consumer) obj).accept(Whatever.INSTANCE);
                break;
            }
            case 12: {
                ((Consumer) obj).accept(Whatever.INSTANCE);
                break;
            }
            // Clears the banner's child views; nothing else on the banner is touched in this
            // branch.
            case 13: {
                ((BannerView) obj).removeAllViews();
                break;
            }
            case 14: {
                DiDataCollectorLayer.a((DiRegistry) obj);
                break;
            }
            case 15: {
                DiDns.c((DiRegistry) obj);
                break;
            }
            // Cases 16 and 17 forward process-level lifecycle events to a listener, one branch per
            // event, so a caller needs a separate instance for each event.
            case 16: {
                ((ProcessLifecycleOwner.Listener) obj).onLastActivityStopped();
                break;
            }
            case 17: {
                ((ProcessLifecycleOwner.Listener) obj).onFirstActivityStarted();
                break;
            }
            // Runs the argument synchronously on the calling thread; this branch does not switch
            // threads.
            case 18: {
                ((Runnable) obj).run();
                break;
            }
            case 19: {
                DiLocationAware.b((DiRegistry) obj);
                break;
            }
            case 20: {
                SmaatoSdkRepository.a((Consumer) obj);
                break;
            }
            case 21: {
                SmaatoSdkRepository.f((Consumer) obj);
                break;
            }
            case 22: {
                SmaatoSdkRepository.j((Consumer) obj);
                break;
            }
            case 23: {
                ((AdContentView) obj).destroy();
                break;
            }
            case 24: {
                ((ViewVisibilityObserver) obj).finishObserving();
                break;
            }
            case 25: {
                SmaatoSdkViewModel.f((Consumer) obj);
                break;
            }
            case 26: {
                SmaatoSdkViewModel.d((Consumer) obj);
                break;
            }
            case 27: {
                OMViewabilityPlugin.c((DiRegistry) obj);
                break;
            }
            case 28: {
                UbCommonInterface.b((DiRegistry) obj);
                break;
            }
            // Catches every kind that no case names, so an unexpected kind fails with a
            // ClassCastException here unless obj happens to be an InterstitialAdBaseDelegate.
            default: {
                ((InterstitialAdBaseDelegate) obj).onActivityResume();
                break;
            }
        }
    }

    public ActionConsumer(int kind) {
        this.kind = kind;
    }
}
