package com.google.protobuf.kotlin

/**
 * Read-only iterator that wraps each entry of [itr] in an [UnmodifiableMapEntry].
 */
internal class UnmodifiableMapEntriesIterator<K, V>(
    private val itr: Iterator<Map.Entry<K, V>>
) : Iterator<Map.Entry<K, V>> by itr {

    // This is the only function that's not already a simple invocation of itr functionality.
    override fun next(): Map.Entry<K, V> {
        // When itr is exhausted its exception propagates unchanged, and no wrapper is created.
        val entry = itr.next()
        return UnmodifiableMapEntry(entry)
    }
}
