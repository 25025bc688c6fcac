/*
 * Shows played stages in a grid and reloads them from the database. initView sets up an empty
 * StageListAdapter, the grid, the refresh layout and the event bus. Each onResume without a saved
 * state then calls initData, which queries the stage DAO and hands off to PlayedCallback to update
 * the views. A DeletePicEvent reruns that reload. The class and initData are open, so a subclass
 * can change what gets loaded while keeping the rest.
 */
package app.library.pages

import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.view.BaseBindingFragment
import app.collection.DatabaseManager
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.utils.ScreenUtils
import app.binding.FragmentPlayedPuzzleBinding
import event.DeletePicEvent
import app.task3.addExpose2
import org.greenrobot.eventbus.Subscribe
import io.reactivex.Observable
import org.greenrobot.eventbus.ThreadMode
import com.minovex.game.mobile.utils.ErrorConsumer as ConfettiLauncher

open class PlayedFragment : BaseBindingFragment() {

    companion object {
        fun newInstance(): PlayedFragment {
            return PlayedFragment()
        }
    }

    lateinit var adapter: StageListAdapter
    lateinit var binding: FragmentPlayedPuzzleBinding

    override

    fun initView() {
        adapter = StageListAdapter(arrayListOf(), requireActivity() as BaseActivity)
        binding.playedRv.adapter = adapter
        // Tablets get 3 columns, other devices 2.
        if (ScreenUtils.isPad(requireContext()))
            binding.playedRv.layoutManager = GridLayoutManager(requireContext(), 3)
        else
            binding.playedRv.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.playedRv.addExpose2(this)
        binding.smartRefreshLayout.apply {
            setEnableOverScrollDrag(true)
            setEnableRefresh(false)
            setEnableAutoLoadMore(false)
        }
        // Paired with unregisterBus in onDestroy, so delete events arrive for the fragment's
        // whole life.
        registerBus()
    }

    override fun getBindingView(inflater: LayoutInflater): ViewBinding {
        binding = FragmentPlayedPuzzleBinding.inflate(inflater)
        return binding
    }

    open fun initData() {
        Observable.fromCallable {
            DatabaseManager.getInstance().stageDao.allPlayedStage
        }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .map { adapter.stageEntities = it }
            .`as`(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this)))
            .subscribe(
                PlayedCallback(this, 0), ConfettiLauncher(9)
            )
    }

    /**
     * MAIN mode delivers the event on the main thread, where onResume touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteBic(deletePicEvent: DeletePicEvent) {
        // A deletion goes through the same reload path as resuming, including the saved-state
        // guard.
        onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterBus()
    }

    override fun onResume() {
        // While a saved state is set, this returns before super.onResume and no reload happens.
        if (savedState != null) return
        super.onResume()
        // Runs on every qualifying resume, so the grid is rebuilt from the database each time.
        initData()
    }
}
