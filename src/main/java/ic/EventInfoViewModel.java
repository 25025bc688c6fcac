/*
 * Supplies header data for one event, looked up by the static eventId that EventViewModel.init
 * also reads. The constructor fills fixed UI defaults and the item count parsed from the event's
 * JSON items config. If the cache has no matching event, every LiveData stays unset.
 */
package ic;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.minovex.game.mobile.bean.EventItemConfig;
import com.minovex.game.mobile.data.entity.EventEntity;
import com.minovex.game.mobile.utils.DebugInfoHelper;
import com.minovex.game.mobile.utils.TimeUtil;

import app.collection.EventCache;

import java.util.List;

public class EventInfoViewModel extends ViewModel {

    /**
     * Static, so it must be set before construction; it is shared with EventViewModel, and the
     * constructor rewrites it from the found entity.
     */
    public static String eventId;

    public final MutableLiveData<String> name = new MutableLiveData<>();
    public final MutableLiveData<String> date = new MutableLiveData<>();
    public final MutableLiveData<Integer> cols = new MutableLiveData<>();
    public final MutableLiveData<Integer> progress = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isDebug = new MutableLiveData<>();
    public final MutableLiveData<Integer> size = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isEnabled = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isShowTip = new MutableLiveData<>();

    public EventInfoViewModel() {
        new MutableLiveData<Integer>();
        EventEntity eventEntity = EventCache.INSTANCE.getEventById(eventId);
        if (eventEntity != null) {
            name.setValue(eventEntity.eventName);
            // The date text comes from the event's end time through TimeUtil.
            date.setValue(TimeUtil.getInternalBeforeEvent(eventEntity.endTime));
            progress.setValue(100);
            isLoading.setValue(false);
            cols.setValue(2);
            isDebug.setValue(DebugInfoHelper.isShowDebugInfo());
            isEnabled.setValue(true);
            isShowTip.setValue(false);
            // Gson uses the type token to parse itemsConfig into a typed list, so a JSON array of
            // three configs gives a size of 3.
            List<EventItemConfig> eventItemConfigs = new Gson().fromJson(eventEntity.itemsConfig, new ItemsConfigTypeToken().getType());
            size.setValue(eventItemConfigs.size());
            eventId = eventEntity.eventId;
        }
    }
}
