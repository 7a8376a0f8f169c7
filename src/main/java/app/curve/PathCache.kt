package app.curve

import android.util.LruCache

class PathCache(maxSize: Int) : LruCache<Any, Any>(maxSize) {
    // Every entry counts as one unit of the cache size.
    override fun sizeOf(key: Any, value: Any): Int {
        // maxSize therefore limits the number of entries, not their size.
        return 1
    }

    override fun create(key: Any): Any? {
        // A miss yields null, and nothing is built on demand.
        return null
    }

    override fun entryRemoved(evicted: Boolean, key: Any, oldValue: Any, newValue: Any?)
    {
    }

}
