/*
 * Two-way conversion contract between entity type E and model type M.
 */
package com.sollario.livesdk.util

interface EntityMapper<E, M> {
    fun mapEntityToModel(model: E): M

    fun mapModelToEntity(model: M): E
}
