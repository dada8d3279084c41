/*
 * Turns a per-item content-type function into an index-based one; an out-of-range index throws.
 */
package com.app.parentapp.screens

internal class ItemContentTypeLookup(

    private val contentType: (Any) -> Any?,
    private val items: List<Any>

): (Int) -> Any?
{
    override fun invoke(index: Int): Any? = contentType(items[index])
}
