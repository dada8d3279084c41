/*
 * Shifts a graphics layer vertically by the given displacement, or leaves it in place when the
 * displacement is null.
 */
package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Offset layer for topic selector dragging.
 */
class TopicSelectorDragOffsetLayer(
    private val offsetOrNull: Float?
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.translationY = offsetOrNull ?: 0f
    }
}
