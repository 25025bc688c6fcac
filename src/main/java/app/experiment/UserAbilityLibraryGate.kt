/*
 * Applies experiment dyeings from distribution codes and install version. The UA ad content dyeing
 * is applied whenever its code is set. V5 dyeing follows a version ladder: from 146 it needs the
 * capability_0805 code, from 136 to 145 it needs any V5 code, and earlier installs get none.
 */
package app.experiment

import app.abtest.GameSettings
import app.base.StringUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.utils.VersionUtils

object UserAbilityLibraryGate {

    fun startUserAbilityLibraryExp() {
        if (!StringUtils.isEmpty(GameSettings.getInstance().getUaAdContentDistributionCode())) {
            try {
                GameSettings.getInstance().dyeing(GameSettings.EXP_D_U)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        // From install version 146 on, only the capability_0805 group gets the V5 content dyeing
        if (VersionUtils.getInstallVersion() >= 146) {
            try {
                if ("capability_0805" == GameSettings.getInstance().getV5DistributionCode()) {
                    DyingContentGate.dyingContentV5()
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        } else if (VersionUtils.getInstallVersion() >= DyingContentGate.EXP_VERSION) {
            DyingContentGate.dyingContentV5()
        }
    }
}
