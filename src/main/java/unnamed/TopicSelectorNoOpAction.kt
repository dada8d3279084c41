package unnamed

/**
 * Singleton for no-operation action.
 */
object TopicSelectorNoOpAction : () -> Unit {
    /**
     * Shared instance passed to draggable cards so that tapping them does nothing.
     */
    override fun invoke() {
        // No operation
    }
}
