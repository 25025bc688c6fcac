/*
 * Exposes the event achievement rows as LiveData. In the constructor it subscribes to the DAO
 * stream, querying on the IO scheduler and receiving on the main thread. Rows go to a
 * SwitchingConsumer built with this view model, and errors go to an ErrorConsumer.
 */
package ic;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.minovex.game.mobile.data.entity.EventAchieveEntity;
import com.minovex.game.mobile.utils.ErrorConsumer;
import com.minovex.game.mobile.utils.SwitchingConsumer;

import app.collection.DatabaseManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class EventAchieveViewModel extends ViewModel {

    public final MutableLiveData<List<EventAchieveEntity>> achieves = new MutableLiveData<>();

    private final Disposable subscription;

    public EventAchieveViewModel() {
        subscription = DatabaseManager.getInstance().getEventAchieveDao().getAllAchieves()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SwitchingConsumer(this, 17), new ErrorConsumer(2));
    }

    @Override
    protected void onCleared() {
        // Disposing stops the DAO stream from delivering to a view model that has already been
        // cleared.
        subscription.dispose();
        super.onCleared();
    }
}
