/*
 * Converts between a stored web-view puzzle row and PuzzleDetails, copying the same five fields in
 * order in each direction.
 */
package com.sollario.livesdk.data.mapper

import com.sollario.livesdk.data.entity.WebviewPuzzleEntity
import com.sollario.livesdk.data.model.PuzzleDetails
import com.sollario.livesdk.util.EntityMapper

class WebviewPuzzleEntityMapper : EntityMapper<WebviewPuzzleEntity, PuzzleDetails> {
    override fun mapEntityToModel(model: WebviewPuzzleEntity): PuzzleDetails =
        PuzzleDetails(model.name, model.url, model.thumbnail, model.bookmarkStatus, model.date)

    /**
     * Every PuzzleDetails field is non-null, so nothing is filled in on this side.
     */
    override fun mapModelToEntity(model: PuzzleDetails): WebviewPuzzleEntity =
        WebviewPuzzleEntity(model.name, model.url, model.thumbnail, model.bookmarkStatus, model.date)
}
