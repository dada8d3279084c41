package com.app.parentapp.screens

// Default content type for indexed items: the item is read, but the type is always null.
internal class KioskIndexedItemsNullKey(
    private val items: List<*>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Reading the item still throws for an out-of-range index.
        items[index]
        return null
    }
}
