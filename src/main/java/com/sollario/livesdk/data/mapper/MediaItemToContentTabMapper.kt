/*
 * Declares MediaItemToContentTabMapper, a class with no constructor parameters or members.
 */
package com.sollario.livesdk.data.mapper

class MediaItemToContentTabMapper
