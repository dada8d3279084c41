/*
 * A key function that ignores its item and always returns null.
 */
package com.app.parentapp.screens

internal object KioskItemsNullKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }

}
