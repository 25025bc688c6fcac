package app.coroutine

val ARTIFICIAL_FRAME_PACKAGE_NAME = "_" + "COROUTINE"

// Builds a synthetic frame named after the given marker, placed at the top frame of the throwable.
fun artificialFrame(throwable: Throwable, name: String): StackTraceElement {
    // Needs a non-empty stack trace, or indexing 0 throws ArrayIndexOutOfBoundsException.
    val frame = throwable.stackTrace[0]
    return StackTraceElement("_COROUTINE." + name, "_", frame.fileName, frame.lineNumber)
}
