/*
 * Collects every cached value stored under the IMPORTANT_BANNER key into a set.
 */
package app.library

import app.collection.DatabaseManager

fun importantBannerIdsLoader(): HashSet<String> =
        HashSet(DatabaseManager.getInstance().getCacheDao().getCacheByKey("IMPORTANT_BANNER"))
