package app.dialog.action

/**
 * A dialog button's action that runs the caller's callback and nothing else. kind only tells the
 * dialogs apart: 1 no-connection retry, 2 privacy accept, 3 change split, 4 and 5 invite claim and
 * close, 6 new-user collection close, 7 to 9 push guide cancel, close and outside tap, 10 log-out.
 */
class CallbackFunction(val callback: () -> Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(dialog: Any?): Any? {
        callback.invoke()
        return Unit
    }
}
