/*
 * Lists the user's collections with a trailing button row, or an empty state when there are none.
 * initView creates the adapter with an empty list and routes its button to openMoreCollections;
 * the refresh layout keeps overscroll drag but disables refresh and auto load-more. Every onResume
 * without a saved state reloads collections from CollectionCache in a lifecycle coroutine, toggles
 * the empty state against the list, and notifies the adapter.
 */
package app.library.pages

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.view.BaseBindingFragment
import app.collection.CollectionCache
import com.minovex.game.mobile.func.category.collection.CollectionListActivity
import com.minovex.game.mobile.utils.EventUtil
import app.binding.FragmentMyPuzzleCollectionBinding
import app.graphics2.expandTouchArea
import app.graphics2.setCustomClickListener
import kotlinx.coroutines.launch
import app.res.R

class MyCollectionFragment : BaseBindingFragment() {
    companion object {
        fun newInstance(): MyCollectionFragment {
            return MyCollectionFragment()
        }
    }

    /**
     * Both are set before use: binding in getBindingView and adapter in initView, and onResume
     * reads both.
     */
    lateinit var adapter: CollectionAdapter
    lateinit var binding: FragmentMyPuzzleCollectionBinding

    override fun initView() {
        // Even with the empty starting list the adapter shows one row, the button.
        adapter = CollectionAdapter(arrayListOf(),
            requireActivity(),
            onBottomButtonClick = {
                openMoreCollections()
            }
        )
        binding.puzzleCollectionRecycler.adapter = adapter
        binding.puzzleCollectionRecycler.layoutManager = LinearLayoutManager(requireActivity())

        binding.smartRefreshLayout.apply {
            setEnableOverScrollDrag(true)
            setEnableRefresh(false)
            setEnableAutoLoadMore(false)
        }
    }

    fun openMoreCollections() {
        val intent = Intent(activity, CollectionListActivity::class.java)
        intent.putExtra("type", "COLLECTION")
        intent.putExtra("title", resources.getString(R.string.str_Collection))
        requireActivity().startActivity(intent)
        EventUtil.sendMoreCollectionClick()
    }

    override fun getBindingView(inflater: LayoutInflater): ViewBinding {
        binding = FragmentMyPuzzleCollectionBinding.inflate(inflater)
        return binding
    }

    override fun onResume() {
        // While a saved state is set, onResume returns early and the list is not reloaded.
        if (savedState != null) return
        super.onResume()
        lifecycleScope.launch {
            // The coroutine runs in lifecycleScope, so it is cancelled when the fragment's
            // lifecycle is destroyed.
            adapter.puzzleEntities = CollectionCache.getAllCollections()
            if (adapter.puzzleEntities.isEmpty()) {
                binding.emptyPart.contentLayout.visibility = View.VISIBLE
                binding.puzzleCollectionRecycler.visibility = View.GONE
                // The tap listener goes on rootLayout, while visibility is toggled on
                // contentLayout.
                binding.emptyPart.rootLayout.run {
                    setCustomClickListener {
                        openMoreCollections()
                    }
                    // The label keeps resources pointing at the fragment rather than at the view
                    // that run made the receiver.
                    val density = this@MyCollectionFragment.resources.getDimensionPixelSize(R.dimen.dp_5)
                    expandTouchArea(density)
                }
            } else {
                binding.emptyPart.contentLayout.visibility = View.GONE
                binding.puzzleCollectionRecycler.visibility = View.VISIBLE
            }
            adapter.notifyDataSetChanged()

        }
    }
}
