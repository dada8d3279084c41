package com.sollario.livesdk.util

/**
 * Converts between a stored or received form E and the form M the SDK works with.
 */
interface EntityMapper<E, M> {
    fun mapEntityToModel(model: E): M

    fun mapModelToEntity(model: M): E
}
