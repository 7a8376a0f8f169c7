/*
 * Holds the small mutable entry types that ProxyHelper's pools and queues share. Apart from the
 * ReentrantLock inside WriteLock, none of them synchronizes, so callers coordinate their own
 * access. BitmapGroups finds groups through BitmapKey's value equality and hash, so a key must not
 * be changed after it has been used in get or put.
 */
package app.support

import android.graphics.Bitmap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/*
 * The entries that ProxyHelper's pool and queue roles keep. The libraries they come from (Glide's
 * bitmap pool and disk-cache locker, EventBus's post queue) have them only as package-private
 * classes, so these hold just what ProxyHelper reads and writes.
 */

/** A bitmap's size and config: the key under which the bitmap pool groups bitmaps. */
class BitmapKey {
    var width = 0
    var height = 0
    var config: Bitmap.Config? = null

    override fun equals(other: Any?): Boolean =
        other is BitmapKey && width == other.width && height == other.height && config == other.config

    /**
     * Agrees with equals, so keys with equal width, height and config hash alike. For example,
     * width 100, height 50 and no config give (100*31+50)*31 = 3150*31 = 97650.
     */
    override fun hashCode(): Int = (width * 31 + height) * 31 + (config?.hashCode() ?: 0)

    override fun toString(): String = ProxyHelper.releaseBitmapKey(width, height, config)
}

/**
 * Bitmaps grouped by key, groups in order of use: get() makes its group the most recently used,
 * a new group from put() starts as the least recently used, and removeLast() takes from the least
 * recently used group that still holds a bitmap, dropping the empty groups on the way.
 */
class BitmapGroups {
    // Index 0 is the most recently used group.
    private val order = ArrayList<BitmapKey>()
    private val groups = HashMap<BitmapKey, ArrayList<Bitmap>>()

    /**
     * An unseen key gets an empty group, and the key moves to the front even when no bitmap is
     * available, so a miss still counts as use. Within a group, the bitmap added last comes out
     * first.
     */
    fun get(key: BitmapKey): Bitmap? {
        val group = groups.getOrPut(key) { ArrayList() }
        order.remove(key)
        order.add(0, key)
        return if (group.isEmpty()) null else group.removeAt(group.size - 1)
    }

    /**
     * An existing group keeps its place in the order; only a new key is appended, at the least
     * recently used end.
     */
    fun put(key: BitmapKey, bitmap: Bitmap) {
        val group = groups[key] ?: ArrayList<Bitmap>().also {
            groups[key] = it
            order.add(key)
        }
        group.add(bitmap)
    }

    /**
     * Walks from the end; removing the entry at i leaves the lower indices still to be visited
     * intact. For example, with order [A, B], B empty and A holding one bitmap, B is dropped from
     * both order and groups, then A's bitmap is returned and A stays.
     */
    fun removeLast(): Bitmap? {
        for (i in order.indices.reversed()) {
            val group = groups[order[i]]!!
            if (group.isNotEmpty()) {
                return group.removeAt(group.size - 1)
            }
            groups.remove(order.removeAt(i))
        }
        return null
    }

    override fun toString(): String =
        order.joinToString(", ", "GroupedLinkedMap( ", " )") { "{" + it + ":" + groups[it]!!.size + "}" }
}

/** The disk-cache write lock of one safe key and the number of threads that want it. */
class WriteLock {
    val lock: Lock = ReentrantLock()
    var interestedThreads = 0
}

/** A post waiting in the queue, linked to the one after it. */
class QueuedPost {
    var next: QueuedPost? = null
}
