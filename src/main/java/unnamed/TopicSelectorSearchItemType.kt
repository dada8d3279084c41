package unnamed

import com.sollario.livesdk.data.FollowingSectionData

/**
 * Item type lambda for topic selector search.
 */
class TopicSelectorSearchItemType(
    private val items: List<FollowingSectionData>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The lookup throws on an out-of-range index. All items share a null type.
        items[index]
        return null
    }
}
