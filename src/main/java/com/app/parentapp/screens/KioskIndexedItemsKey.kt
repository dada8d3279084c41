package com.app.parentapp.screens

// Maps a list index to the key built from the index and the item at that index.
internal class KioskIndexedItemsKey(
    private val key: (Int, Any?) -> Any?,
    private val items: List<*>,
) : Function1<Int, Any?> {
    /**
     * The key is built from both position and item; the index must be in range.
     */
    override fun invoke(index: Int): Any? = key(index, items[index])
}
