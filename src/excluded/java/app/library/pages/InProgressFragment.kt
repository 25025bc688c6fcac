package app.library.pages

import lv.b0_2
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
        b0_2.fromCallable {
            getLastPlayInProgressStageEntity()
        }
            .subscribeOn(nw.b_2.io())
            .observeOn(nv.a_2.mainThread())
            .`as`(si.c.autoDisposable(vi.b_2.from(this)))
            .subscribe(
                InProgressCallback(this, 0), ConfettiLauncher(10)
            )
    }
}
