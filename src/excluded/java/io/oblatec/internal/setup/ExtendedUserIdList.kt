package io.oblatec.internal.setup

import io.oblatec.sdk.config.data.ExtendedUserId

object ExtendedUserIdList : ArrayList<ExtendedUserId>() {

    fun getAll(): List<ExtendedUserId> {
        return this
    }

    /**
     * Drops any earlier entries for this partner first, so each partner keeps one id and the
     * newest entry sits last.
     */
    fun add(partner: String, id: String) {
        remove(partner)
        add(ExtendedUserId(partner, id))
    }

    fun remove(partner: String) {
        // Walk backwards so removals don't shift the indices still to be checked
        for (i in size - 1 downTo 0) {
            if (get(i).partner == partner) {
                removeAt(i)
            }
        }
    }

    override fun clear() {
        super.clear()
    }
}
