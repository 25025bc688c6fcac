/*
 * Holds a process-wide map from placement id to config. Lookups for an unregistered id log a debug
 * line and get a newly built default config, which is not stored.
 */
package io.oblatec.internal.setup

import io.oblatec.internal.config.PlacementConfig
import io.oblatec.internal.logging.Logger2
import io.oblatec.sdk.domain.PlacementId

object PlacementConfigRegistry {

    private val placementConfigs: MutableMap<PlacementId, PlacementConfig> = mutableMapOf()

    private fun getDefaultPlacementConfig(): PlacementConfig {
        Logger2.d("No placement config found for this placementId - using default config")
        return PlacementConfig()
    }

    fun addPlacementConfig(placementId: PlacementId, placementConfig: PlacementConfig) {
        // Adding the same id again replaces the earlier config.
        placementConfigs[placementId] = placementConfig
    }

    fun getPlacementConfig(placementId: PlacementId): PlacementConfig {
        return placementConfigs[placementId] ?: getDefaultPlacementConfig()
    }
}
