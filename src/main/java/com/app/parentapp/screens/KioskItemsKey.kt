package com.app.parentapp.screens

// Maps a list index to the key of the item at that index.
internal class KioskItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : Function1<Int, Any?> {
    /**
     * Throws IndexOutOfBoundsException for an index outside the range of items.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
