package com.sollario.livesdk.managers.commenting

/** The app's commenting manager, handed to the SDK once at start-up. */
interface ICommentingManager

object CommentingManagerInstance {
    var commentingManager: ICommentingManager? = null
        private set

    fun init(manager: ICommentingManager) {
        commentingManager = manager
    }
}
