/*
 * Keeps one shared instance that owns the event list and a RankFragment. It forwards init, event
 * updates, purchases, ad impressions, attribution maps and backgrounding to the single background
 * thread as tasks, so these updates run there in call order.
 */
package app.eventdispatch;

import app.grt.event.RankFragment;

import app.adconfig.AppContext;

import ads.revenue.AdRevenueData;
import ads.revenue.ChannelUtils;
import ads.revenue.RevenueData;

import app.tracking.AppInfo;

import app.grt.event.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class EventManager extends AppContext.AppStatusListener implements ChannelUtils.RevenueListener {
    /**
     * INST is created when Holder is first loaded, on the first get call, and the JVM's class
     * initialization makes that creation happen once.
     */
    public static EventManager get() {
        return Holder.INST;
    }

    /**
     * Replaced as a whole by updateEvents; purchases and impressions are sent to whatever it holds
     * when their task runs.
     */
    public final ArrayList<Event> listeners = new ArrayList<>();
    public final RankFragment eventData = new RankFragment();

    public void init(AppInfo info) {
        BackgroundRunner.run(new EventTask(0, this, info));
    }

    public void updateEvents(List<Event> events) {
        BackgroundRunner.run(new EventTask(1, this, events));
    }

    /**
     * Purchase, impression and background callbacks reach this object only after it registers
     * here.
     */
    public void startObserve() {
        AppContext.get().addAppStatusListener(this);
        ChannelUtils.startObserve(this);
    }

    @Override
    public void onPurchased(RevenueData revenueData) {
        BackgroundRunner.run(new EventTask(2, this, revenueData));
    }

    public void setAfData(Map<String, String> map) {
        BackgroundRunner.run(new EventTask(3, this, map));
    }

    @Override
    public void onAdImpression(AdRevenueData adRevenueData) {
        BackgroundRunner.run(new EventTask(4, this, adRevenueData));
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Queued behind any earlier tasks, so it runs after they finish.
        BackgroundRunner.run(new TaskDispatchRunnable(this, 0));
    }

    public static final class Holder {
        public static final EventManager INST = new EventManager();
    }
}
