/*
 * Serves several unrelated roles in one class, chosen by the constructor. Each constructor puts
 * the state one role needs into the untyped fields data and helper, and each method casts them
 * back to the types it expects. Calling a method on an instance built for a different role fails
 * with ClassCastException. The roles cover window-inset dispatch to ViewPager pages, bitmap pool
 * keys, a bitmap drawable encoder, EnumSet construction, a linked post queue with wait and notify,
 * a class-pair registry, SHA-256 cache keys, write-lock release and JSON-escaped name options.
 */
package app.support

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsetsAnimation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.activity.StringHelpers
import androidx.room.RoomDatabase
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.util.LruCache
import com.bumptech.glide.util.Preconditions
import com.bumptech.glide.util.Util
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor

import com.meizu.flyme.policy.sdk.dialog.PolicyPermissionDialogBuilder

import flyme.support.v7.app.PermissionDialogBuilder

import androidx.core.graphics.Insets
import androidx.core.util.Pools
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.emoji2.viewsintegration.EmojiEditTextHelper

import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.EnumSet
import java.util.HashMap
import java.util.IdentityHashMap
import java.util.Queue

import kotlin.jvm.internal.Ref
import kotlin.math.min

import okio.Buffer
import okio.ByteString

/**
 * Only toString and the single-Int constructor read type. Every other method depends only on what
 * data and helper hold.
 */
class ProxyHelper : OnApplyWindowInsetsListener, ResourceEncoder<BitmapDrawable>, ObjectConstructor<Any>,
    PolicyPermissionDialogBuilder.OnPermissionClickListener {
    val type: Int
    /**
     * What data holds depends on the constructor. Most methods cast it without a check, so it must
     * already hold the matching type.
     */
    var data: Any? = null
    var helper: Any? = null

    /**
     * Each child receives the same unreduced default insets, so one child consuming insets has no
     * effect on its siblings. The system window insets returned are the smallest per side over the
     * parent and every child. Example: default top 48, children return 48 and 0, so the result has
     * top 0.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val defaultInsets = ViewCompat.onApplyWindowInsets(view, insets)
        if (defaultInsets.isConsumed) {
            return defaultInsets
        }

        // The Rect is a scratch object reused on every call. It is reset from the default insets
        // before the loop, so no earlier value carries over.
        val tempRect = data as Rect
        tempRect.left = defaultInsets.systemWindowInsetLeft
        tempRect.top = defaultInsets.systemWindowInsetTop
        tempRect.right = defaultInsets.systemWindowInsetRight
        tempRect.bottom = defaultInsets.systemWindowInsetBottom
        var viewPager: ViewPager = helper as ViewPager
        var i = 0
        val count = viewPager.childCount
        // With no children the rect keeps the default insets, so the built result matches them.
        while (i < count) {
            val result = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(i), defaultInsets)
            tempRect.left = min(result.systemWindowInsetLeft, tempRect.left)
            tempRect.top = min(result.systemWindowInsetTop, tempRect.top)
            tempRect.right = min(result.systemWindowInsetRight, tempRect.right)
            tempRect.bottom = min(result.systemWindowInsetBottom, tempRect.bottom)
            i++
        }
        val left = tempRect.left
        val top = tempRect.top
        val right = tempRect.right
        val bottom = tempRect.bottom
        val builder = WindowInsetsCompat.Builder(defaultInsets)
        builder.setSystemWindowInsets(Insets.of(left, top, right, bottom))
        return builder.build()
    }
    /**
     * The incoming first flag is ignored. The checkbox state held in the ObjectRef replaces it,
     * and b2 is passed on unchanged.
     */
    override fun onPermissionClick(
        dialog: DialogInterface?,
        b: Boolean,
        b2: Boolean,
    ) {
        val result =
            if (((data as Ref.ObjectRef<*>).element != null)) {
                ((data as Ref.ObjectRef<*>).element as CheckBox).isChecked
            } else {
                // An ObjectRef whose checkbox was never set counts as unchecked.
                false
            }

        (helper as PolicyPermissionDialogBuilder.OnPermissionClickListener).onPermissionClick(dialog, result, b2)
    }
    /**
     * The context is unused. The stored TextView goes to the builder's positive listener, and
     * nothing happens when that listener is null.
     */
    fun onPrivacyPolicyClick(context: Context) {
        if ((helper as PermissionDialogBuilder).positiveListener != null) {
            (helper as PermissionDialogBuilder).positiveListener
                .onClick(data as TextView?)
        }
    }

    /**
     * Mirrors onPrivacyPolicyClick but goes to the negative listener.
     */
    fun onUserAgreementClick(context: Context) {
        if ((helper as PermissionDialogBuilder).negativeListener != null) {
            (helper as PermissionDialogBuilder).negativeListener
                .onClick(data as TextView?)
        }
    }
    /**
     * Reuses a key taken from the queue when there is one, otherwise allocates one. The key's
     * three fields are overwritten before the lookup, so a reused key's old values never matter. A
     * polled key leaves the queue.
     */
    fun a(
        width: Int,
        height: Int,
        config: Bitmap.Config,
    ): Bitmap {
        val keyPool = data as Queue<*>
        val pooled = keyPool.poll() as BitmapKey?
        val key = pooled ?: BitmapKey()
        key.width = width
        key.height = height
        key.config = config
        return (helper as BitmapGroups).get(key) as Bitmap
    }
    /**
     * Builds the key from the bitmap's own size and config; the config may be null.
     */
    fun b(bitmap: Bitmap) {
        val bitmapp = bitmap.width
        val bitmapw = bitmap.height
        val bitmapd: Bitmap.Config? = bitmap.config
        val keyPool = data as Queue<*>
        val pooled = keyPool.poll() as BitmapKey?
        val key = pooled ?: BitmapKey()
        key.width = bitmapp
        key.height = bitmapw
        key.config = bitmapd
        (helper as BitmapGroups).put(key, bitmap)
    }
    /**
     * Uses the same key text as g, built from explicit dimensions instead of a bitmap.
     */
    fun c(
        width: Int,
        height: Int,
        config: Bitmap.Config,
    ): String {
        return releaseBitmapKey(width, height, config)
    }
    /**
     * Glide computes the byte size from the bitmap's dimensions and config.
     */
    fun d(value: Bitmap): Int = Util.getBitmapByteSize(value)
    /**
     * Takes the last entry out of the groups, not just a look at it.
     */
    fun e(): Bitmap {
        return (helper as BitmapGroups).removeLast() as Bitmap
    }
    /**
     * The strategy comes straight from the wrapped encoder in helper.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy = (helper as ResourceEncoder<*>).getEncodeStrategy(options)
    /**
     * The parameter named data shadows the field, so the pool is read through this.data.
     */
    override fun encode(data: Resource<BitmapDrawable>, file: File, options: Options): Boolean {
        val result: Resource<BitmapDrawable> = data
        // Unwraps the drawable's bitmap into a BitmapResource backed by the pool in this.data, so
        // the bitmap encoder in helper can write it to the file.
        val resultWrapper = BitmapResource(
            (result.get() as BitmapDrawable).bitmap,
            (this.data as BitmapPool)
        )
        return (helper as ResourceEncoder<Bitmap>).encode(resultWrapper, file, options)
    }
    fun g(value: Bitmap): String = releaseBitmapKey(value.width, value.height, value.config)
    /**
     * Only a parameterized type whose first argument is a Class yields a set. For example,
     * EnumSet<Color> gives noneOf(Color). A raw EnumSet, or a type-variable or wildcard argument,
     * throws JsonIOException.
     */
    override fun construct(): Any {
        val elementType = data as Type
        if (elementType !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + (data as Type).toString())
        }
        // Only the first type argument is used; an EnumSet has just one.
        val type = elementType.actualTypeArguments[0]
        if (type !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: " + (data as Type).toString())
        }
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(type as Class<Nothing>)
    }

    /**
     * Builds a vertical-translation spring with damping ratio 0.92 and stiffness 300. A ratio
     * below 1 lets it overshoot slightly before settling. The animation is kept in data, and
     * helper stays null.
     */
    constructor(
        globalSurfaceView: TextView,
        debugViewCreatedListener: DynamicAnimation.OnAnimationEndListener,
    ) {
        type = 19
        val animation = SpringAnimation(
            globalSurfaceView,
            DynamicAnimation.TRANSLATION_Y,
        )
        val materialShapeDrawable = SpringForce()
        materialShapeDrawable.setDampingRatio(0.92F)
        materialShapeDrawable.setStiffness(300F)
        animation.spring = materialShapeDrawable
        data = animation
        animation.addEndListener(debugViewCreatedListener)
    }

    /**
     * Types 9, 13 and 10 get their own pairs. Any other value gets a key queue and bitmap groups,
     * the pair that a, b and e expect. Type 10 gives a 1000-entry cache and up to 10 pooled
     * digests for o.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            9 -> {
                data = HashMap<Any, Any>()
                helper = ArrayDeque<WriteLock>()
            }
            13 -> {
                data = ArrayList<Any>()
                helper = HashMap<Any, Any>()
            }
            10 -> {
                data = LruCache<Key, String>(1000L)
                helper = Pools.SynchronizedPool<MessageDigest>(10)
            }
            else -> {
                data = ArrayDeque<BitmapKey>()
                helper = BitmapGroups()
            }
        }
    }
    // The second argument is not stored.
    constructor(type: Int, data: Any?) {
        this.type = type
    }

    constructor(type: Int, data: Any?, helper: Any?) {
        this.type = type
        this.data = data
        this.helper = helper
    }

    /**
     * The argument order is swapped relative to the (type, data, helper) constructor: the first
     * value goes to helper and the second to data.
     */
    constructor(data: Any?, helper: Any?, type: Int) {
        this.type = type
        this.data = helper
        this.helper = data
    }
    /**
     * The set compares by identity, so two equal but distinct objects are both kept.
     */
    constructor(database: RoomDatabase) {
        type = 4
        data = database
        helper = Collections.newSetFromMap(
            IdentityHashMap<Any, Boolean>(),
        )
    }
    /**
     * Only the application context is kept, so an Activity passed in is not held by this object.
     */
    constructor(context: Context) {
        type = 0
        helper = context.applicationContext
    }
    /**
     * data keeps the EditText because p reads attributes through its context.
     */
    constructor(editText: EditText) {
        type = 1
        data = editText
        helper = EmojiEditTextHelper(editText)
    }
    /**
     * upper must have at least as many entries as lower, or the copy throws
     * IndexOutOfBoundsException. Extra entries in upper are ignored.
     */
    constructor(lower: ArrayList<Int>, upper: ArrayList<Float>) {
        type = 2
        val startAlpha = lower.size
        val colors = IntArray(startAlpha)
        val positions = FloatArray(startAlpha)
        data = colors
        helper = positions
        for (i in 0 until startAlpha) {
            colors[i] = lower[i]
            positions[i] = upper[i]
        }
    }
    /**
     * Places the two values at positions 0 and 1.
     */
    constructor(startAlpha: Int, endAlpha: Int) {
        type = 2;
        data = intArrayOf(startAlpha, endAlpha)
        helper = floatArrayOf(0F, 1F)
    }
    /**
     * Converts both platform bounds to compat Insets, which toString prints for type 3.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) {
        type = 3
        data = Insets.toCompatInsets(bounds.lowerBound)
        helper = Insets.toCompatInsets(bounds.upperBound)
    }
    /**
     * Places the three values evenly at positions 0, 0.5 and 1.
     */
    constructor(startAlpha: Int, midAlpha: Int, endAlpha: Int) {
        type = 2
        data = intArrayOf(startAlpha, midAlpha, endAlpha)
        helper = floatArrayOf(0F, 0.5F, 1F)
    }

    /**
     * The Rect is the scratch rect that onApplyWindowInsets fills on each call.
     */
    constructor(const: ViewPager) {
        type = 5
        helper = const
        data = Rect()
    }
    /**
     * Equal bounds are allowed. A reversed pair throws IllegalArgumentException with no message,
     * and the floats are stored boxed.
     */
    constructor(lowerBound: Float, upperBound: Float) {
        type = 14
        if (lowerBound <= upperBound) {
            data = lowerBound
            helper = upperBound
        } else {
            throw java.lang.IllegalArgumentException()
        }
    }

    /**
     * Enables the emoji helper from the boolean at index 14 of the AppCompatTextView attributes.
     * It defaults to true when the attribute is absent.
     */
    fun p(attrs: AttributeSet?, defStyleAttr: Int) {
        val a =
            (data as EditText).context.obtainStyledAttributes(
                attrs,
                androidx.appcompat.R.styleable.AppCompatTextView,
                defStyleAttr,
                0,
            )
        var allowsUndo = true
        try {
            allowsUndo =
                if (a.hasValue(14)) {
                    a.getBoolean(14, true)
                } else {
                    true
                }
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            a.recycle()
        }
        (
            helper as EmojiEditTextHelper
        ).setEnabled(allowsUndo)
    }

    /**
     * Number key listeners are returned as they are. Any other listener, null included, goes to
     * the emoji helper to be wrapped.
     */
    fun l(input: KeyListener?): KeyListener? =
        if (input is NumberKeyListener) {
            input
        } else {
            (
                helper as EmojiEditTextHelper
            ).getKeyListener(input)
        }

    // Uses the array pool when one is set, otherwise allocates a new array.
    fun obtainBytes(size: Int): ByteArray {
        // helper is null unless a constructor that stores helper was given one, and then every
        // call allocates.
        val arrayPool = helper as ArrayPool?
        if (arrayPool == null) {
            return ByteArray(size)
        }
        return arrayPool.get(size, ByteArray::class.java) as ByteArray
    }

    /**
     * helper is cast before the null check, so a wrong helper type throws even when input is null.
     * outAttrs must be non-null whenever input is.
     */
    fun s(
        input: InputConnection?,
        outAttrs: EditorInfo?,
    ): InputConnection? {
        val wrappedConnection = helper as EmojiEditTextHelper
        if (input == null) {
            return null
        }
        return (
            wrappedConnection
        ).onCreateInputConnection(input, outAttrs!!)
    }

    /**
     * The as casts bind tighter than +, so each field is cast before it is joined into the string.
     */
    override fun toString(): String =
        when (type) {
            3 -> "Bounds{lower=" + data as Insets + " upper=" + helper as Insets + "}"
            8 -> "AttributeStrategy:\n  " + helper as BitmapGroups
            else -> super.toString()
        }

    companion object {
        /**
         * A shared slot that starts null; callers set and read it.
         */
        @JvmField
        var instance: ProxyHelper? = null

        // The escape of each ASCII character that a JSON string can't hold as it is: the
        // control characters, the double quote and the backslash.
        private val REPLACEMENT_CHARS = arrayOfNulls<String>(128).also {
            for (c in 0..0x1f) {
                it[c] = String.format("\\u%04x", c)
            }
            it['"'.code] = "\\\""
            it['\\'.code] = "\\\\"
            it['\t'.code] = "\\t"
            it['\b'.code] = "\\b"
            it['\n'.code] = "\\n"
            it['\r'.code] = "\\r"
            it['\u000c'.code] = "\\f"
        }

        /**
         * Lowercase digits, so o yields lowercase hex.
         */
        private val HEX_DIGITS = "0123456789abcdef".toCharArray()

        /**
         * Appends the config, which may be null, to the text StringHelpers.p builds from the
         * bracketed width and height.
         */
        @JvmStatic
        fun releaseBitmapKey(width: Int, height: Int, config: Bitmap.Config?): String =
            StringHelpers.p("[", width, "x", height, "], ").append(config).toString()

        // Encodes each name as a quoted, escaped JSON string.
        @JvmStatic
        fun of(vararg names: String): ProxyHelper {
            // One Buffer is reused for all names. readByteString drains it after each name, so no
            // bytes leak into the next name.
            try {
                val encoded = arrayOfNulls<ByteString>(names.size)
                val buffer = Buffer()
                for (i in names.indices) {
                    val name = names[i]
                    val replacements = REPLACEMENT_CHARS
                    // 34 is the double quote that opens the JSON string.
                    buffer.writeByte(34)
                    val length = name.length
                    var last = 0
                    for (index in 0 until length) {
                        val ch = name[index]
                        val replacement: String
                        // Non-ASCII characters other than U+2028 and U+2029 are copied as UTF-8
                        // unchanged. Those two are escaped because JavaScript treats them as line
                        // terminators.
                        if (ch < '\u0080') {
                            replacement = replacements[ch.code] ?: continue
                        } else if (ch == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (ch != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        // Writes the run of plain characters before the escaped one in a single
                        // call.
                        if (last < index) {
                            buffer.writeUtf8(name, last, index)
                        }
                        buffer.writeUtf8(replacement, 0, replacement.length)
                        // Resumes after the escaped character. Example: a"b writes a, then \",
                        // then b.
                        last = index + 1
                    }
                    if (last < length) {
                        buffer.writeUtf8(name, last, length)
                    }
                    buffer.writeByte(34)
                    // Drops the opening quote, so each stored ByteString is the escaped name plus
                    // the closing quote, such as a\"b" for a"b.
                    buffer.readByte()
                    encoded[i] = buffer.readByteString()
                }
                // The names are cloned, so later changes to the caller's array don't reach this
                // instance.
                return ProxyHelper(6, names.clone(), okio.Options.of(*encoded.requireNoNulls()))
            } catch (e: IOException) {
                // A Buffer in memory does no real I/O, so an IOException here is treated as
                // impossible.
                throw AssertionError(e)
            }
        }
    }
    /**
     * data is the head and helper the tail of a singly linked list. Appending links the old tail
     * to the request and moves the tail; notifyAll wakes a thread blocked in u.
     */
    @Synchronized
    fun j(request: QueuedPost) {
        val tail = helper as QueuedPost?
        if (tail != null) {
            tail.next = request
            helper = request
        } else {
            if (data as QueuedPost? != null) {
                // A missing tail with a present head means the two fields fell out of step.
                throw IllegalStateException("Head present, but no tail")
            }
            helper = request
            data = request
        }
        (this as Object).notifyAll()
    }
    /**
     * Waits at most one second, and only once, while the queue is empty. wait releases the monitor
     * so j can append. It returns null if the queue is still empty afterwards.
     */
    @Synchronized
    @Throws(InterruptedException::class)
    fun u(): QueuedPost? {
        //noinspection WaitNotInLoop
        if (data as QueuedPost? == null) {
            (this as Object).wait(1000)
        }
        return t()
    }
    /**
     * Pops the head. When the queue becomes empty the tail is cleared too, so the next j starts a
     * new list.
     */
    @Synchronized
    fun t(): QueuedPost? {
        val ret = data as QueuedPost?
        if (ret != null) {
            data = ret.next
            if (data as QueuedPost? == null) {
                helper = null
            }
        }
        return ret
    }
    /**
     * The key is recorded once in insertion order, which n iterates. The returned list is live and
     * mutable, and changes made after return are outside the lock.
     */
    @Synchronized
    fun m(key: String): List<Any?> {
        val keys = data as MutableList<String?>
        if (!keys.contains(key)) {
            keys.add(key)
        }
        val handlers = helper as MutableMap<String?, MutableList<Any?>?>
        var result = handlers[key]
        if (result == null) {
            result = ArrayList()
            handlers[key] = result
        }

        return result!!
    }
    /**
     * Adds each registered second class whose first class is a supertype of origin and which is
     * itself a subtype of object, once each. Example: (Object, String) with origin Integer and
     * object CharSequence adds String.
     */
    @Synchronized
    fun n(
        origin: Class<*>,
        `object`: Class<*>,
    ): ArrayList<Any> {
        val result = ArrayList<Any>()
        for (key in data as List<String?>) {
            // Keys listed in data that have no registration list are skipped.
            val registrations = (helper as Map<String?, List<android.util.Pair<Class<*>, Class<*>>>?>)[key] ?: continue
            for (registration in registrations) {
                if (registration.first.isAssignableFrom(origin) &&
                    `object`.isAssignableFrom(
                        registration.second,
                    ) &&
                    !result.contains(registration.second)
                ) {
                    result.add(registration.second)
                }
            }
        }
        return result
    }
    /**
     * Looks the key up under the cache's lock. On a miss it hashes the key with a pooled SHA-256
     * digest and stores the hex text. The lock is not held while hashing, so two threads may
     * compute the same key and store equal values.
     */
    fun o(signature: Key): String? {
        var result: String?
        synchronized((data as LruCache<Key, String>)) {
            result = (data as LruCache<Key, String>).get(signature)
        }

        if (result == null) {
            // A new digest is created when the pool is empty, and release in finally gives it back
            // to the pool.
            val pooled = (helper as Pools.Pool<MessageDigest>).acquire() ?: MessageDigest.getInstance("SHA-256")
            Preconditions.checkNotNull(pooled)
            val messageDigest = pooled
            try {
                signature.updateDiskCacheKey(messageDigest)
                val bytes = messageDigest.digest()
                // SHA-256 gives 32 bytes, and two hex characters per byte make 64.
                val hexChars = CharArray(64)
                synchronized(hexChars) {
                    for (i in bytes.indices) {
                        val value = bytes[i].toInt()
                        val index = i * 2
                        val digits = HEX_DIGITS
                        // The 0xff mask stops sign extension, so byte -1 gives "ff" and 0x3a gives
                        // "3a".
                        hexChars[index] = digits[(value and 0xff) ushr 4]
                        hexChars[index + 1] = digits[value and 0xf]
                    }
                    result = String(hexChars)
                }
            } finally {
                (helper as Pools.Pool<MessageDigest>).release(messageDigest)
            }
        }
        synchronized((data as LruCache<Key, String>)) {
            (data as LruCache<Key, String>).put(signature, result)
            return result
        }
    }

    /**
     * Decrements the holder count under this object's monitor. At zero it removes the entry and
     * keeps it for reuse in a pool capped at 10. The key must be present with a count of at least
     * 1, or the call throws.
     */
    fun v(safeKey: String) {
        var entry: WriteLock
        synchronized(this) {
            val value = (data as MutableMap<String?, Any?>)[safeKey]
            Preconditions.checkNotNull(value)
            entry = value as WriteLock
            val interestedThreads: Int = entry.interestedThreads
            if (interestedThreads < 1) {
                throw java.lang.IllegalStateException(
                    "Cannot release a lock"
                            +
                            " that is not held"
                            + ", safeKey: "
                            + safeKey
                            + ", interestedThreads: "
                            + entry.interestedThreads
                )
            }
            entry.interestedThreads = interestedThreads - 1
            if (entry.interestedThreads == 0) {
                val removed = (data as MutableMap<String?, Any?>).remove(
                    safeKey
                ) as WriteLock
                if (removed == entry) {
                    val pool = helper as Queue<Any?>
                    // The pool has its own lock, separate from this object's monitor.
                    synchronized(pool) {
                        if (pool.size < 10) {
                            pool.offer(removed)
                        }
                    }
                } else {
                    throw java.lang.IllegalStateException(
                        ("Removed the wrong lock"
                                + ", expected to remove: "
                                + entry
                                + ", but actually removed: "
                                + removed
                                + ", safeKey: "
                                + safeKey)
                    )
                }
            }
        }
        // The unlock happens after the monitor is released, so this object's monitor is not held
        // while the lock is let go.
        entry.lock.unlock()
    }
}
