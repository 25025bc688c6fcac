/*
 * Applies the EXP_D_L dyeing only when a V5 distribution code is set. EXP_VERSION is the
 * install-version threshold its callers compare against.
 */
package app.experiment

import app.abtest.GameSettings
import app.base.StringUtils

object DyingContentGate {
    val EXP_VERSION = 136
    fun dyingContentV5() {
        if (!StringUtils.isEmpty(GameSettings.getInstance().getV5DistributionCode()))  {
            GameSettings.getInstance().dyeing(GameSettings.EXP_D_L)
        }
    }
}
