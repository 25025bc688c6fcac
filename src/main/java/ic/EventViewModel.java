/*
 * Drives a grid of stages for one item of the event chosen through EventInfoViewModel.eventId.
 * init selects the item index, posts its postcard path and loads its stages. refreshData rebuilds
 * the StageState list, tracks whether every stage is complete, sizes the grid and moves focus to
 * the first incomplete stage. Its updates use postValue, so they are applied later on the main
 * thread, while the getValue reads in the same pass see the earlier values.
 */
package ic;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.minovex.game.mobile.bean.EventItemConfig;
import com.minovex.game.mobile.data.entity.EventEntity;
import com.minovex.game.mobile.data.entity.StageBasicEntity;

import app.collection.DatabaseManager;
import app.collection.EventCache;

import game.stage.StageState;

import log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class EventViewModel extends ViewModel {
    public final MutableLiveData<List<StageState>> stageItems = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public final MutableLiveData<String> postCardPath = new MutableLiveData<>();
    public final MutableLiveData<Integer> focusedStage = new MutableLiveData<>();
    public final MutableLiveData<Integer> columnCount = new MutableLiveData<>();
    public final MutableLiveData<Boolean> allCompleted = new MutableLiveData<>();
    public final MutableLiveData<Integer> pendingStage = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showPrompt = new MutableLiveData<>();
    /**
     * Item index that keys both the items config and the stage query; a negative value stops
     * refreshData.
     */
    public int selectedIndex;
    public String eventId;
    public List<StageBasicEntity> stages;

    public EventViewModel() {
        isLoading.setValue(true);
        allCompleted.setValue(false);
        focusedStage.setValue(0);
        columnCount.setValue(4);
        showPrompt.setValue(false);
        pendingStage.setValue(-1);
    }

    public void init(int index) {
        // Needs the event to be cached under the shared eventId and index to be a valid position
        // in its item list.
        EventEntity entity = EventCache.INSTANCE.getEventById(EventInfoViewModel.eventId);
        selectedIndex = index;
        eventId = entity.eventId;
        List<EventItemConfig> items = new Gson().fromJson(entity.itemsConfig, new EventItemsTypeToken().getType());
        EventItemConfig postItemConfig = items.get(index);
        postCardPath.postValue(postItemConfig.postCardPath);
        refreshData();
    }

    public void refreshData() {
        Logger2.e("EventFragmentViewModel", "fragment refreshData " + isLoading + " false" + selectedIndex);
        // Once every stage has been seen as complete, later refreshes return early.
        if (selectedIndex < 0 || allCompleted.getValue()) {
            return;
        }
        stages = DatabaseManager.getInstance().getStageDao().getEventStages(eventId, selectedIndex);
        // Starts true, so an empty stage list counts as all completed.
        boolean stageCompleted = true;
        if (stages != null) {
            int len = stages.size();
            List<StageState> states = new ArrayList<>();
            for (int i = 0; i < stages.size(); i++) {
                StageState stageState = new StageState();
                StageBasicEntity stageBasicEntity = stages.get(i);
                stageState.stage = stageBasicEntity;
                states.add(stageState);
                if (!stageBasicEntity.isCompleted) {
                    stageCompleted = false;
                }
            }
            // A pending index of 0 or more marks that stage's state as completed and must be
            // within the list. If the overall completion changed, it is posted and the pending
            // index is kept; otherwise the pending index is cleared.
            if (pendingStage.getValue() >= 0) {
                states.get(pendingStage.getValue()).completed = true;
                if (allCompleted.getValue() != stageCompleted) {
                    allCompleted.postValue(stageCompleted);
                } else {
                    pendingStage.postValue(-1);
                }
            } else {
                if (allCompleted.getValue() != stageCompleted) {
                    allCompleted.postValue(stageCompleted);
                }
            }
            // The column count is the truncated square root of the stage count, so 16 stages give
            // 4 columns and 10 stages give 3.
            int col = (int) Math.sqrt(stages.size());
            if (columnCount.getValue() != col) {
                columnCount.postValue(col);
            }
            stageItems.postValue(states);
            isLoading.postValue(false);

            // Focus stays if it is in range and still incomplete; otherwise it moves to the first
            // incomplete stage. If every stage is complete, focus does not change.
            if (focusedStage.getValue() < len && !stages.get(focusedStage.getValue()).isCompleted) {
                return;
            }
            for (int i = 0; i < stages.size(); i++) {
                StageBasicEntity stageBasicEntity = stages.get(i);
                if (!stageBasicEntity.isCompleted) {
                    focusedStage.postValue(i);
                    return;
                }
            }
        }
    }
}
