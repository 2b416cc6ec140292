/*
 * Generic three-way result: loading, success carrying data, or error carrying a message.
 */
package com.zaldemex.knx_home.model

sealed class State<T> {
    class Loading<T> : State<T>()
    data class Success<T>(val data: T) : State<T>()
    data class Error<T>(val message: String) : State<T>()

    companion object {
        /**
         * These factories pin T where no argument implies it, as in loading and error.
         */
        fun <T> loading() = Loading<T>()
        fun <T> success(data: T) = Success(data)
        fun <T> error(message: String) = Error<T>(message)
    }
}
