package unnamed

import com.sollario.livesdk.data.FollowingSectionData

/**
 * Item key lambda for topic selector dragging.
 */
class TopicSelectorDragItemKey(
    private val key: (Int, FollowingSectionData) -> Any,
    private val items: List<FollowingSectionData>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        // Lazy list keys must be unique. An index outside items throws.
        return key(index, items[index])
    }
}
