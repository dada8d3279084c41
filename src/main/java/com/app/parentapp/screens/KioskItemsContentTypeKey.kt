package com.app.parentapp.screens

// Maps a list index to the content type of the item at that index.
internal class KioskItemsContentTypeKey(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : Function1<Int, Any?> {
    /**
     * The index must be in range; the item, even null, goes to contentType.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
