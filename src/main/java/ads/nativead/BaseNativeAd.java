/*
 * Displays an in-house native ad inside a caller-supplied ViewGroup, held only through a weak
 * reference so the ad does not keep the view alive. show records the container, picks a ready ad
 * unit, looks up the adapter for that unit's platform and hands rendering to the subclass's
 * showInContainer. The container is also used to find the hosting Activity. When that Activity is
 * destroyed, or destroy is called, the container's views are removed and the reference is dropped.
 * Load errors that allow retry trigger a reload.
 */
package ads.nativead;

import android.app.Activity;
import android.content.ContextWrapper;
import android.view.ViewGroup;

import com.minovex.adsdk.common.Adapter;

import ads.adapter.AdapterRepository;
import ads.loader.AdEvent;
import app.ads2.BaseInHouseAd;
import app.ads4.AdError2;
import ad.tracker.AdUnit2;

import java.lang.ref.WeakReference;

public abstract class BaseNativeAd extends BaseInHouseAd {

    /**
     * Weak so that a destroyed screen's view hierarchy can still be collected; null before the
     * first show and after destroy.
     */
    public WeakReference<ViewGroup> containerRef;

    public abstract AdUnit2 showInContainer(ViewGroup container, Adapter adapter, AdUnit2 adUnit);

    public BaseNativeAd(String placementId) {
        super(placementId);
    }

    public final ViewGroup getContainer() {
        if (containerRef != null && containerRef.get() != null) {
            return containerRef.get();
        }
        return null;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Child views are cleared and the reference dropped only while the container is still
        // reachable; a collected container leaves containerRef holding an empty reference.
        if (getContainer() != null) {
            getContainer().removeAllViews();
            containerRef = null;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        Activity adActivity = null;

        try {
            ViewGroup container = getContainer();
            if (container != null) {
                // Resolves the Activity either directly or one ContextWrapper level down. Any
                // exception while doing so, such as a context that is neither, is printed and
                // leaves adActivity null.
                if (container.getContext() instanceof Activity) {
                    adActivity = (Activity) container.getContext();
                } else if (((ContextWrapper) container.getContext()).getBaseContext() instanceof Activity) {
                    adActivity = (Activity) ((ContextWrapper) container.getContext()).getBaseContext();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reference comparison: only the Activity that hosts this ad's container tears the ad
        // down, and other activities being destroyed are ignored.
        if (activity == adActivity) {
            destroy();
        }
    }

    @Override
    public void onLoadError(String pid, String adid, AdError2 error) {
        super.onLoadError(pid, adid, error);

        if (error.supportRetry()) {
            reloadAd(pid, AdEvent.LOAD_ERROR);
        }
    }

    @Override
    public AdUnit2 show(ViewGroup adFrame) {
        // The frame is recorded even when no ad unit is ready, so a later show or destroy acts on
        // it.
        if (getContainer() != adFrame) {
            containerRef = new WeakReference<>(adFrame);
        }

        AdUnit2 adUnit = getValidShowAdUnit();

        AdUnit2 showAdUnit = null;

        if (adUnit == null) {
            return null;
        }

        Adapter adapter = AdapterRepository.get().getLoadAdapter(adUnit.getPlatform());

        try {
            showAdUnit = showInContainer(getContainer(), adapter, adUnit);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // A rendering failure is reported through onShowError with the throwable's message,
            // and null is returned instead of rethrowing.
            onShowError(adUnit.getAdUnitId(), AdError2.SHOW_ERROR.createExtraMsgError(throwable.getMessage()));
        }

        return showAdUnit;
    }
}
