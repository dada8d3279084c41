package com.app.parentapp.commenting

import com.sollario.livesdk.managers.commenting.ICommentingManager

/** The app's side of article commenting, registered with CommentingManagerInstance by AppCodeActivity. */
class LiveAppCommentingManager : ICommentingManager
