/*
 * Turns the connected state of a ConnectivityMonitor, started as soon as the checker is built,
 * into a Result that fails with NoInternet when offline.
 */
package com.chartboost.sdk.impl

import android.content.Context
import com.chartboost.sdk.events.ChartboostError

internal class ConnectivityChecker(context: Context) {
    val network = ConnectivityMonitor(context).also { it.start() }

    fun startMonitoring() {
        network.refresh()
    }

    /**
     * Runs the checks in order and returns the first failure unchanged; success means every check
     * passed.
     */
    fun checkAll(): Result<Unit> {
        val serverUnreachability = reportSuccess()
        if (serverUnreachability.isFailure) return serverUnreachability

        val noInternet = checkConnectivity()
        if (noInternet.isFailure) return noInternet

        return Result.success(Unit)
    }

    fun reportSuccess(): Result<Unit> {
        return Result.success(Unit)
    }

    fun checkConnectivity(): Result<Unit> {
        if (network.isConnected) {
            return Result.success(Unit)
        }

        ChartboostLogger.w("Internet connection is not available.")
        return Result.failure(ChartboostError.Connectivity.NoInternet)
    }
}
