package collection.detail.ui

import io.reactivex.functions.Consumer

/**
 * Hands the collection-detail request's result (kind 0) or error (kind 1) to its callback; the
 * callback itself was built for that kind, so both kinds forward the value unchanged.
 */
class CollectionDetailConsumer(private val callback: (Any?) -> Unit, val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        callback(t)
    }
}
