/*
 * Holds either a success value of type T or an error value of type U.
 */
package app.friend

sealed class TaskResult<T, U> {
    data class Success<T, U>(val value: T) : TaskResult<T, U>()
    data class Error<T, U>(val value: U) : TaskResult<T, U>()
}
