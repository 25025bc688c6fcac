/*
 * Produces synthetic stack frames whose class names come from the marker classes, located where
 * each method creates its Exception.
 */
package app.coroutine

class CoroutineFrames() {
    fun coroutineBoundary(): StackTraceElement {
        return artificialFrame(Exception(), BoundaryMarker::class.java.simpleName)
    }

    fun coroutineCreation(): StackTraceElement {
        return artificialFrame(Exception(), CreationMarker::class.java.simpleName)
    }
}
