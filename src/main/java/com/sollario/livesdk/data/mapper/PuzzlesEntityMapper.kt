/*
 * Converts between a stored puzzle row and the Puzzle model of the XML feed, passing all twelve
 * fields by position, so both constructors must keep the same parameter order.
 */
package com.sollario.livesdk.data.mapper

import com.sollario.livesdk.data.entity.PuzzleEntity
import com.sollario.livesdk.data.model.Puzzle
import com.sollario.livesdk.util.EntityMapper

class PuzzlesEntityMapper : EntityMapper<PuzzleEntity, Puzzle> {
    /**
     * The new Puzzle's isLocallyBookmarked starts equal to the stored bookmarkStatus.
     */
    override fun mapEntityToModel(model: PuzzleEntity): Puzzle = Puzzle(
        model.name, model.key, model.contentType, model.shortDescription, model.longDescription,
        model.platform, model.images, model.screenshots, model.categories, model.technologies,
        model.bookmarkStatus, model.date
    )

    /**
     * A null key is stored as ""; isLocallyBookmarked is not saved.
     */
    override fun mapModelToEntity(model: Puzzle): PuzzleEntity = PuzzleEntity(
        model.name, model.key ?: "", model.contentType, model.shortDescription, model.longDescription,
        model.platform, model.images, model.screenshots, model.categories, model.technologies,
        model.bookmarkStatus, model.date
    )
}
