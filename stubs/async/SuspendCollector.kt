package async

/**
 * Stands in for the data-store library's migration collector: hands a [CollectFunction] the
 * callbacks to run.
 */
fun interface SuspendCollector {
    suspend fun collect(function: CollectFunction)
}
