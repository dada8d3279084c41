package com.sollario.livesdk.viewmodels.factory

/**
 * Builds a view model from the use cases the container hands the factory.
 */
interface Factory<T> {
    fun create(): T
}
