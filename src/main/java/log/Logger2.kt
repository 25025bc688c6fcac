package log

interface Logger2 {

    /**
     * Message builders are lambdas, so implementations can skip building text they drop.
     */
    fun w(subTag: Any? = null, throwable: Throwable)

    fun w(subTag: Any? = null, messageBuilder: () -> String)

    fun e(subTag: Any? = null, throwable: Throwable)

    fun e(subTag: Any? = null, messageBuilder: () -> String)

    fun d(subTag: Any? = null, messageBuilder: () -> String)

}
