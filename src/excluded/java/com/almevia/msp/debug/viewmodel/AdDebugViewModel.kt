/*
 * Holds the state for an ad debug screen and rebuilds it from a repository. fetchResources loads
 * item lists for five categories plus placement IDs in one coroutine, then stores them as a single
 * AdDebugInfo in a StateFlow. Each item carries a click callback that calls updateDebugInfo with
 * its category. That call marks the clicked item as the only selected one in that category's list
 * and stores a copy of the current state.
 */
package com.almevia.msp.debug.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almevia.msp.debug.AdDebugCategory
import com.almevia.msp.debug.models.AdDebugResource
import com.almevia.msp.debug.repository.AdDebugDataRepository
import com.almevia.msp.debug.state.AdDebugInfoUiState
import com.almevia.msp.debug.state.AdDebugItemUiState
import com.almevia.msp.util.Logger
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AdDebugViewModel(
    private val repository: AdDebugDataRepository
) : ViewModel() {
    /**
     * Starts as an AdDebugInfo built with its default arguments, so updateDebugInfo takes the
     * AdDebugInfo branch even before any fetch has finished.
     */
    private val _uiState: MutableStateFlow<AdDebugInfoUiState> = MutableStateFlow(
        AdDebugInfoUiState.AdDebugInfo()
    )
    val uiState: StateFlow<AdDebugInfoUiState> = _uiState

    /**
     * Holds the most recent load so that the next fetchResources call can cancel it.
     */
    private var fetchJob: Job? = null

    /**
     * Suspends on the repository call for this category. An IOException from it propagates up to
     * the catch block in fetchResources.
     */
    private suspend fun getDebugItemUiState(category: AdDebugCategory): List<AdDebugItemUiState> {
        val resources = repository.fetchAdResources(category)
        return toDebugItemUiState(resources = resources, category = category)
    }

    private fun toDebugItemUiState(
        resources: List<AdDebugResource>,
        category: AdDebugCategory
    ): List<AdDebugItemUiState> {
        return resources.map {
            // The lambda captures this item's category, so a click sends the item's text back into
            // updateDebugInfo for the list it belongs to.
            AdDebugItemUiState(text = it.text, value = it.value, selected = it.selected) { text ->
                updateDebugInfo(category, text)
            }
        }
    }

    fun fetchResources() {
        // Cancels any earlier load that is still running before a new one starts.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            try {
                // The five categories load one after another in this coroutine. If any of them
                // throws an IOException, the code skips the rest and writes no new state.
                val networks = getDebugItemUiState(AdDebugCategory.NETWORK)
                val formats = getDebugItemUiState(AdDebugCategory.FORMAT)
                val creativeTypes = getDebugItemUiState(AdDebugCategory.CREATIVE_TYPE)
                val layouts = getDebugItemUiState(AdDebugCategory.LAYOUT)
                val highEngagements = getDebugItemUiState(AdDebugCategory.HIGH_ENGAGEMENT)

                val placementIds = repository.fetchPlacementIds()
                // Retry until the new state is stored atomically
                while (true) {
                    // Each pass reads the current value and tries to replace it with a brand new
                    // AdDebugInfo. Any earlier selections are therefore lost.
                    if (_uiState.compareAndSet(
                            _uiState.value,
                            AdDebugInfoUiState.AdDebugInfo(
                                placementIds = placementIds,
                                networks = networks,
                                formats = formats,
                                creativeTypes = creativeTypes,
                                layouts = layouts,
                                highEngagements = highEngagements,
                            )
                        )
                    ) {
                        break
                    }
                }
            } catch (exception: IOException) {
                // An exception's message can be null, so a fixed text is logged in its place.
                val error = exception.message ?: "io exception"
                Logger.info("[Debugger] io exception thrown in fetchResources, error message: $error")
            }
        }
    }

    private fun updateNetwork(state: AdDebugInfoUiState.AdDebugInfo, text: String) {
        // Keeps only one item selected. For example, with networks [A selected, B] and text "B",
        // the result is [A unselected, B selected]. Text that matches no item clears every
        // selection. TextUtils.equals also treats two null texts as equal.
        val newNetworks = state.networks.map {
            it.copy(selected = TextUtils.equals(it.text, text))
        }
        // Each pass compares against the value read in the same call. The new value is always a
        // copy of the snapshot that was passed in, with only this one list replaced.
        while (true) {
            if (_uiState.compareAndSet(
                    _uiState.value,
                    state.copy(networks = newNetworks)
                )
            ) {
                break
            }
        }
    }

    /**
     * Uses the same single-select and store pattern as updateNetwork, applied to formats.
     */
    private fun updateFormat(state: AdDebugInfoUiState.AdDebugInfo, text: String) {
        val newFormats = state.formats.map {
            it.copy(selected = TextUtils.equals(it.text, text))
        }
        while (true) {
            if (_uiState.compareAndSet(
                    _uiState.value,
                    state.copy(formats = newFormats)
                )
            ) {
                break
            }
        }
    }

    /**
     * Uses the same pattern, applied to creativeTypes.
     */
    private fun updateCreativeType(state: AdDebugInfoUiState.AdDebugInfo, text: String) {
        val newCreativeTypes = state.creativeTypes.map {
            it.copy(selected = TextUtils.equals(it.text, text))
        }
        while (true) {
            if (_uiState.compareAndSet(
                    _uiState.value,
                    state.copy(creativeTypes = newCreativeTypes)
                )
            ) {
                break
            }
        }
    }

    /**
     * Uses the same pattern, applied to layouts.
     */
    private fun updateLayout(state: AdDebugInfoUiState.AdDebugInfo, text: String) {
        val newLayouts = state.layouts.map {
            it.copy(selected = TextUtils.equals(it.text, text))
        }
        while (true) {
            if (_uiState.compareAndSet(
                    _uiState.value,
                    state.copy(layouts = newLayouts)
                )
            ) {
                break
            }
        }
    }

    /**
     * Uses the same pattern, applied to highEngagements.
     */
    private fun updateHighEngagement(state: AdDebugInfoUiState.AdDebugInfo, text: String) {
        val newHighEngagements = state.highEngagements.map {
            it.copy(selected = TextUtils.equals(it.text, text))
        }
        while (true) {
            if (_uiState.compareAndSet(
                    _uiState.value,
                    state.copy(highEngagements = newHighEngagements)
                )
            ) {
                break
            }
        }
    }

    fun updateDebugInfo(category: AdDebugCategory, text: String) {
        // Reads the state once, and the chosen helper builds its copy from this snapshot.
        when (val currentUiState = _uiState.value) {
            is AdDebugInfoUiState.AdDebugInfo -> {
                when (category) {
                    AdDebugCategory.NETWORK -> {
                        updateNetwork(currentUiState, text)
                    }

                    AdDebugCategory.FORMAT -> {
                        updateFormat(currentUiState, text)
                    }

                    AdDebugCategory.CREATIVE_TYPE -> {
                        updateCreativeType(currentUiState, text)
                    }

                    AdDebugCategory.LAYOUT -> {
                        updateLayout(currentUiState, text)
                    }

                    AdDebugCategory.HIGH_ENGAGEMENT -> {
                        updateHighEngagement(currentUiState, text)
                    }
                }
            }

            else -> {
                // Any state that is not AdDebugInfo is only logged, and no selection changes.
                Logger.info("[debugger] wrong state when updateDebugInfo. state = $currentUiState")
            }
        }
    }
}
