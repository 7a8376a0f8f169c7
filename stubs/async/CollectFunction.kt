package async

/**
 * Stands in for the data-store library's collect step: its callers add suspend callbacks to
 * [callbacks] for each item of [items].
 */
class CollectFunction(
    val items: List<Any?>,
    val callbacks: MutableList<suspend () -> Unit>,
    val continuation: Any?
)
