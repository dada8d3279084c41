package com.app.parentapp.screens

// Default item key: no key for any item
internal object NoItemKey: (Any?) -> Nothing?
{
    /**
     * Nothing? admits only null, so every item gets a null key.
     */
    override fun invoke(item: Any?): Nothing? = null
}
