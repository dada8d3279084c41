/*
 * Converts between a stored puzzler-puzzle row and its PuzzleItem model, passing the same seven
 * fields by position in both directions.
 */
package com.sollario.livesdk.data.mapper

import com.sollario.livesdk.data.entity.PuzzlerPuzzlesEntity
import com.sollario.livesdk.data.model.PuzzleItem
import com.sollario.livesdk.util.EntityMapper

class PuzzlerPuzzlesEntityMapper : EntityMapper<PuzzlerPuzzlesEntity, PuzzleItem> {
    override fun mapEntityToModel(model: PuzzlerPuzzlesEntity): PuzzleItem = PuzzleItem(
        model.name, model.puzzleid, model.url, model.zipname, model.thumbnail, model.bookmarkStatus, model.date
    )

    /**
     * A model with a null puzzleid is stored with "" in its place; this is the only field changed
     * on the way in.
     */
    override fun mapModelToEntity(model: PuzzleItem): PuzzlerPuzzlesEntity = PuzzlerPuzzlesEntity(
        model.name, model.puzzleid ?: "", model.url, model.zipname, model.thumbnail, model.bookmarkStatus, model.date
    )
}
