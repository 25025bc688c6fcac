package app.library.pages

import io.reactivex.Observable
import tasks.ConfettiLauncher

/**
 * Inherits layout, grid, event bus and resume reloads; only the query and callbacks differ.
 */
class InProgressFragment : PlayedFragment() {

    companion object {
        fun newInstance(): InProgressFragment {
            return InProgressFragment()
        }
    }

    override

    /**
     * Same pipeline as the parent, with the in-progress query, InProgressCallback and
     * ConfettiLauncher(10).
     */
    fun initData() {
        Observable.fromCallable {
            getLastPlayInProgressStageEntity()
        }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .`as`(si.c.autoDisposable(vi.b_2.from(this)))
            .subscribe(
                InProgressCallback(this, 0), ConfettiLauncher(10)
            )
    }
}
