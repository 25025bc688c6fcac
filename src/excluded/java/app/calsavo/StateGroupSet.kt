/*
 * Keeps a lock-guarded set of active group names, seeded from the initial list. Space-separated
 * strings of "&name" and "!name" tokens add names to the set or remove them, and lookups always
 * treat "default" as active.
 */
package app.calsavo

import java.util.HashSet

class StateGroupSet(
    val initial: List<String>,
) : StateGroupController {
    companion object {
        const val DEFAULT_GROUP = "default"
    }

    val activeGroups = HashSet<String>(initial)

    fun containsGroup(stateGroup: String): Boolean =
        synchronized(activeGroups) {
            stateGroup == DEFAULT_GROUP || activeGroups.contains(stateGroup)
        }

    override fun matchesAny(calsaVo: List<String>): Boolean =
        synchronized(activeGroups) {
            // An empty list counts as a match. The nested containsGroup call takes the same
            // monitor again, which JVM locks allow because they are reentrant.
            calsaVo.isEmpty() || calsaVo.any { containsGroup(it) }
        }

    override fun applyGroupString(calsaVo: String) {
        synchronized(activeGroups) {
            calsaVo
                .split(" ")
                .map { it.trim() }
                .filter { it.isNotBlank() }
                .forEach { applyToken(it) }
        }
    }

    /**
     * This runs with the lock held by applyGroupString. For example, "&a" adds a, "!a" removes it,
     * and tokens without either prefix are ignored.
     */
    fun applyToken(token: String) {
        when {
            token.startsWith("&") -> {
                val groupName = token.substring(1)
                if (!activeGroups.contains(groupName)) {
                    activeGroups.add(groupName)
                }
            }
            token.startsWith("!") -> {
                val groupName = token.substring(1)
                // "default"は常時有効のため削除不可
                if (groupName != DEFAULT_GROUP) {
                    activeGroups.remove(groupName)
                }
            }
        }
    }
}
