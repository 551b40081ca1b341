package minomex

/**
 * A pending request that can be called off. empty() is the token of a request that is already
 * settled.
 */
fun interface Cancellable {
    fun cancel()

    companion object {
        private val EMPTY = Cancellable { }

        @JvmStatic
        fun empty(): Cancellable = EMPTY
    }
}
