/*
 * Same screen as PlayedFragment, inheriting its views, resume-driven reload and delete handling,
 * but loading in-progress stages.
 */
package app.library.pages

import io.reactivex.Observable
import app.collection.DatabaseManager
import com.minovex.game.mobile.utils.ErrorConsumer as ConfettiLauncher

class InProgressFragment : PlayedFragment() {

    companion object {
        fun newInstance(): InProgressFragment {
            return InProgressFragment()
        }
    }

    override

    /**
     * Loads off the main thread and stores the list in the adapter on the main thread, then
     * InProgressCallback type 0 updates the views; failures go to ConfettiLauncher(10).
     */
    fun initData() {
        Observable.fromCallable {
            DatabaseManager.getInstance().stageDao.allInProgressStage
        }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .map { adapter.stageEntities = it }
            .`as`(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this)))
            .subscribe(
                InProgressCallback(this, 0), ConfettiLauncher(10)
            )
    }
}
