package com.sollario.livesdk.presentation

/**
 * The state of a piece of data a use case delivers: loading, the data, or an error message.
 */
sealed class Resource<T>(
    val data: T? = null,
    val message: String? = null,
    val errorType: ResourceError? = null
) {
    class Success<T>(data: T?) : Resource<T>(data)

    class Error<T>(message: String?, data: T? = null) :
        Resource<T>(data, message, ResourceError.UNKNOWN_ERROR) {
        constructor(throwable: Throwable) : this(throwable.message ?: throwable.toString())
    }

    class Loading<T>(data: T? = null) : Resource<T>(data)
}

enum class ResourceError {
    UNKNOWN_ERROR
}
