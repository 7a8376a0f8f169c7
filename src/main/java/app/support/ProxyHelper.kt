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

import androidx.activity.h_2
import androidx.appcompat.app.r0_2
import androidx.room.v_2
import androidx.viewpager.widget.ViewPager

import b2.f_2

import com.meizu.flyme.policy.sdk.dialog.PolicyPermissionDialogBuilder

import e2.l_2

import flyme.support.v7.app.y0_2

import h0.b2_2
import h0.c0_2
import h0.e1_2
import h0.j2_2

import h2.f0_2

import i2.k_2

import java.io.File
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.EnumSet
import java.util.HashMap
import java.util.IdentityHashMap
import java.util.Queue

import kotlin.jvm.internal.Ref
import kotlin.math.min

import okio.g_2
import okio.s_2

import q6.i_2

import s0.m_2

import v3.o_2

import y2.j_2
import y2.n_2

/**
 * What data and helper hold depends on the constructor and type. A method called on an instance
 * built for another type fails with ClassCastException.
 */
class ProxyHelper : c0_2, l_2, o_2, k_2, PolicyPermissionDialogBuilder.OnPermissionClickListener,
    flyme.support.v7.permission.e_2 {
    val type: Int
    var data: Any? = null
    var helper: Any? = null

    /**
     * Returns consumed insets unchanged. Otherwise each side becomes the minimum over all
     * children's dispatched insets. For example, a default left of 16 and children returning 16
     * and 0 give a left of 0.
     */
    override fun h(view: View, insets: j2_2): j2_2 {
        val defaultInsets = e1_2.f(view, insets)
        if (defaultInsets.a.j()) {
            return defaultInsets
        }

        // This Rect is created once per instance and overwritten on every call.
        val tempRect = data as Rect
        tempRect.left = defaultInsets.b()
        tempRect.top = defaultInsets.d()
        tempRect.right = defaultInsets.c()
        tempRect.bottom = defaultInsets.a()
        var viewPager: ViewPager = helper as ViewPager
        var i = 0
        val count = viewPager.childCount
        while (i < count) {
            val result = e1_2.b(viewPager.getChildAt(i), defaultInsets)
            tempRect.left = min(result.b(), tempRect.left)
            tempRect.top = min(result.d(), tempRect.top)
            tempRect.right = min(result.c(), tempRect.right)
            tempRect.bottom = min(result.a(), tempRect.bottom)
            i++
        }
        val left = tempRect.left
        val top = tempRect.top
        val right = tempRect.right
        val bottom = tempRect.bottom
        val builder = w1.c_2(defaultInsets)
        (builder.b as b2_2).f(a0.e_2.b(left, top, right, bottom))
        return builder.i()
    }
    override fun onPermissionClick(
        dialog: DialogInterface?,
        b: Boolean,
        b2: Boolean,
    ) {
        // Without a checkbox, false is passed on. The incoming b is always replaced, and only b2
        // is forwarded as received.
        val result =
            if (((data as Ref.ObjectRef<*>).element != null)) {
                ((data as Ref.ObjectRef<*>).element as CheckBox).isChecked
            } else {
                false
            }

        (helper as PolicyPermissionDialogBuilder.OnPermissionClickListener).onPermissionClick(dialog, result, b2)
    }
    override fun onPrivacyPolicyClick(context: Context) {
        if ((helper as y0_2).f != null) {
            (helper as y0_2).f
                .onClick(data as TextView?)
        }
    }

    override fun onUserAgreementClick(context: Context) {
        if ((helper as y0_2).g != null) {
            (helper as y0_2).g
                .onClick(data as TextView?)
        }
    }
    override fun a(
        width: Int,
        height: Int,
        config: Bitmap.Config,
    ): Bitmap {
        val keyPool = data as i2.c_2
        // A pooled key is reused when one is available; otherwise keyPool.l() supplies a new one.
        val pooled = (keyPool.b as Queue<*>).poll() as i2.l_2?
        val key = (pooled ?: keyPool.l()) as i2.b_2
        key.b = width
        key.c = height
        key.d = config
        return (helper as i_2).k(key) as Bitmap
    }
    override fun b(bitmap: Bitmap) {
        val bitmapp = bitmap.width
        val bitmapw = bitmap.height
        // Bitmap.config can be null, so the key may carry a null config.
        val bitmapd: Bitmap.Config? = bitmap.config
        val keyPool = data as i2.c_2
        val pooled = (keyPool.b as Queue<*>).poll() as i2.l_2?
        val key = (pooled ?: keyPool.l()) as i2.b_2
        key.b = bitmapp
        key.c = bitmapw
        key.d = bitmapd
        (helper as i_2).n(key, bitmap)
    }
    override fun c(
        width: Int,
        height: Int,
        config: Bitmap.Config,
    ): String {
        return releaseBitmapKey(width, height, config)
    }
    override fun d(value: Bitmap): Int = n_2.c(value)
    override fun e(): Bitmap {
        return (helper as i_2).o() as Bitmap
    }
    override fun D(options: e2.j_2?): Int = (helper as l_2).D(options)
    /**
     * The parameter data shadows the field, so this.data is used for the second argument.
     */
    override fun f(data: Any?, file: File?, options: e2.j_2?): Boolean {
        val result: f0_2 = data as f0_2
        val resultWrapper = o2.c_2(
            (result.get() as BitmapDrawable).bitmap,
            (this.data as i2.d_2)
        )
        return (helper as l_2).f(resultWrapper, file, options)
    }
    override fun g(value: Bitmap): String = releaseBitmapKey(value.width, value.height, value.config)
    /**
     * Only a parameterized type whose first argument is a Class yields a set. For example,
     * EnumSet<Color> gives noneOf(Color). A raw EnumSet, or a type-variable or wildcard argument,
     * throws f_2.
     */
    override fun i(): Any {
        val elementType = data as Type
        if (elementType !is ParameterizedType) {
            throw f_2("Invalid EnumSet type: " + (data as Type).toString())
        }
        val type = elementType.actualTypeArguments[0]
        if (type !is Class<*>) {
            throw f_2("Invalid EnumSet type: " + (data as Type).toString())
        }
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(type as Class<Nothing>)
    }

    constructor(
        globalSurfaceView: TextView,
        debugViewCreatedListener: com.google.android.material.appbar.i_2,
    ) {
        type = 19
        val animation = s0.l_2(
            globalSurfaceView,
            s0.l_2.r,
        )
        val materialShapeDrawable = m_2()
        materialShapeDrawable.a(0.92F)
        materialShapeDrawable.b(300F)
        animation.m = materialShapeDrawable
        data = animation
        animation.a(debugViewCreatedListener)
    }

    constructor(type: Int) {
        this.type = type
        when (type) {
            9 -> {
                data = HashMap<Any, Any>()
                helper = r0_2(22)
            }
            13 -> {
                data = ArrayList<Any>()
                helper = HashMap<Any, Any>()
            }
            10 -> {
                data = j_2(1000L)
                helper = z2.d_2.a(10, r0_2(23, this))
            }
            else -> {
                data = i2.c_2(0)
                helper = i_2(8, null)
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
     * Argument order is swapped relative to the (type, data, helper) constructor: data receives
     * the second argument.
     */
    constructor(data: Any?, helper: Any?, type: Int) {
        this.type = type
        this.data = helper
        this.helper = data
    }
    constructor(database: v_2) {
        type = 4
        data = database
        // Set membership uses reference identity, not equals().
        helper = Collections.newSetFromMap(
            IdentityHashMap<Any, Boolean>(),
        )
    }
    constructor(context: Context) {
        type = 0
        data = q4.a_2.a()
        helper = context.applicationContext
    }
    constructor(editText: EditText) {
        type = 1
        data = editText
        helper = v0.b_2(editText)
    }
    /**
     * upper must hold at least lower.size entries or indexing throws. Extra upper entries are
     * ignored.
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
    constructor(startAlpha: Int, endAlpha: Int) {
        type = 2;
        data = intArrayOf(startAlpha, endAlpha)
        // Two colors placed at positions 0 and 1.
        helper = floatArrayOf(0F, 1F)
    }
    constructor(bounds: WindowInsetsAnimation.Bounds) {
        type = 3
        data = a0.e_2.c(bounds.lowerBound)
        helper = a0.e_2.c(bounds.upperBound)
    }
    constructor(startAlpha: Int, midAlpha: Int, endAlpha: Int) {
        type = 2
        data = intArrayOf(startAlpha, midAlpha, endAlpha)
        // Three colors, with the middle one at position 0.5.
        helper = floatArrayOf(0F, 0.5F, 1F)
    }

    constructor(const: ViewPager) {
        type = 5
        helper = const
        data = Rect()
    }
    constructor(lowerBound: f3.k_2, upperBound: f3.k_2 ) {
        type = 14
        // Equal bounds are accepted; only lower.a greater than upper.a is rejected.
        if (lowerBound.a <= upperBound.a) {
            data = lowerBound
            helper = upperBound
        } else {
            throw java.lang.IllegalArgumentException()
        }
    }

    fun p(attrs: AttributeSet?, defStyleAttr: Int) {
        val a =
            (data as EditText).context.obtainStyledAttributes(
                attrs,
                g.a_2.i,
                defStyleAttr,
                0,
            )
        var allowsUndo = true
        try {
            // Attribute index 14 defaults to true when absent. recycle() runs even if reading
            // throws.
            allowsUndo =
                if (a.hasValue(14)) {
                    a.getBoolean(14, true)
                } else {
                    true
                }
        } finally {
            a.recycle()
        }
        (
            (helper as v0.b_2).c as n3.e_2
        ).B(allowsUndo)
    }

    fun l(input: KeyListener?): KeyListener? =
        if (input is NumberKeyListener) {
            input
        } else {
            (
                (helper as v0.b_2).c as n3.e_2
            ).s(input)
        }

    // Uses the array pool when one is set, otherwise allocates a new array.
    fun obtainBytes(size: Int): ByteArray {
        val arrayPool = helper as i2.h_2?
        if (arrayPool == null) {
            return ByteArray(size)
        }
        return arrayPool.c(ByteArray::class.java, size) as ByteArray
    }

    fun s(
        input: InputConnection?,
        outAttrs: EditorInfo?,
    ): InputConnection? {
        val wrappedConnection = helper as v0.b_2
        // A null connection returns null without touching the wrapper.
        if (input == null) {
            return null
        }
        return (
            wrappedConnection.c as n3.e_2
        ).y(input, outAttrs)
    }

    override fun toString(): String =
        when (type) {
            3 -> "Bounds{lower=" + data as a0.e_2 + " upper=" + helper as a0.e_2 + "}"
            8 -> "AttributeStrategy:\n  " + helper as i_2
            else -> super.toString()
        }

    companion object {
        @JvmField
        var instance: ProxyHelper? = null

        @JvmStatic
        fun releaseBitmapKey(width: Int, height: Int, config: Bitmap.Config?): String =
            h_2.p("[", width, "x", height, "], ").append(config).toString()

        // Encodes each name as a quoted, escaped JSON string.
        @JvmStatic
        fun of(vararg names: String): ProxyHelper {
            try {
                val encoded = arrayOfNulls<okio.j_2>(names.size)
                val buffer = g_2()
                for (i in names.indices) {
                    val name = names[i]
                    val replacements = y1.a_2.e
                    // 34 is the code for a double quote, written around each name.
                    buffer.w0(34)
                    val length = name.length
                    var last = 0
                    for (index in 0 until length) {
                        val ch = name[index]
                        val replacement: String
                        // ASCII characters are escaped only when the table has an entry. U+2028
                        // and U+2029 are escaped because JavaScript treats them as line
                        // terminators. All other characters are copied as is.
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
                        if (last < index) {
                            buffer.D0(last, index, name)
                        }
                        buffer.D0(0, replacement.length, replacement)
                        last = index + 1
                    }
                    if (last < length) {
                        buffer.D0(last, length, name)
                    }
                    buffer.w0(34)
                    buffer.e0()
                    encoded[i] = buffer.m0()
                }
                // The clone keeps later changes to the caller's array out of this instance.
                return ProxyHelper(6, names.clone(), s_2.g(encoded))
            } catch (e: IOException) {
                // IOException is rethrown as an unchecked AssertionError.
                throw AssertionError(e)
            }
        }
    }
    /**
     * data is the queue head and helper its tail, linked through c. Both are null or both are
     * non-null. notifyAll wakes a thread waiting in u().
     */
    @Synchronized
    fun j(request: q6.j_2) {
        val tail = helper as q6.j_2?
        if (tail != null) {
            tail.c = request
            helper = request
        } else {
            if (data as q6.j_2? != null) {
                throw IllegalStateException("Head present, but no tail")
            }
            helper = request
            data = request
        }
        (this as Object).notifyAll()
    }
    /**
     * Waits at most once, for up to 1000 ms. A timeout or early wakeup returns null.
     */
    @Synchronized
    @Throws(InterruptedException::class)
    fun u(): q6.j_2? {
        //noinspection WaitNotInLoop
        if (data as q6.j_2? == null) {
            (this as Object).wait(1000)
        }
        return t()
    }
    /**
     * Clearing the tail when the last element leaves keeps head and tail null together.
     */
    @Synchronized
    fun t(): q6.j_2? {
        val ret = data as q6.j_2?
        if (ret != null) {
            data = ret.c
            if (data as q6.j_2? == null) {
                helper = null
            }
        }
        return ret
    }
    /**
     * A key is recorded once, in order of first use. The returned list is the stored one, so
     * adding to it registers with that key.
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
     * Results follow key registration order. A registration matches when its a is assignable from
     * origin and object is assignable from its b. Each b appears once.
     */
    @Synchronized
    fun n(
        origin: Class<*>,
        `object`: Class<*>,
    ): ArrayList<Any> {
        val result = ArrayList<Any>()
        for (key in data as List<String?>) {
            val registrations = (helper as Map<String?, List<t2.c_2>?>)[key] ?: continue
            for (registration in registrations) {
                if (registration.a.isAssignableFrom(origin) &&
                    `object`.isAssignableFrom(
                        registration.b,
                    ) &&
                    !result.contains(registration.b)
                ) {
                    result.add(registration.b)
                }
            }
        }
        return result
    }
    /**
     * The cache is locked only for lookup and store. Two threads may compute the same digest and
     * both store it.
     */
    fun o(signature: e2.f_2): String? {
        var result: String?
        synchronized((data as j_2)) {
            result = (data as j_2).a(signature) as String?
        }

        if (result == null) {
            val pooled = (helper as g0.d_2).b()
            c1.e_2.b(pooled)
            val messageDigest = pooled as j2.h_2
            try {
                signature.updateDiskCacheKey(messageDigest.a)
                val bytes = messageDigest.a.digest()
                val hexChars = n_2.b
                // hexChars is one shared buffer, so filling and copying it happen under its lock.
                synchronized(hexChars) {
                    for (i in bytes.indices) {
                        // Masking with 0xff stops sign extension. Byte -1 gives (-1 and 0xff) ushr
                        // 4 = 15, and byte 0x3F gives digits[3] then digits[15].
                        val value = bytes[i].toInt()
                        val index = i * 2
                        val digits = n_2.a
                        hexChars[index] = digits[(value and 0xff) ushr 4]
                        hexChars[index + 1] = digits[value and 0xf]
                    }
                    result = String(hexChars)
                }
            } finally {
                (helper as g0.d_2).a(messageDigest)
            }
        }
        synchronized((data as j_2)) {
            (data as j_2).d(signature, result)
            return result
        }
    }

    fun v(safeKey: String) {
        var entry: j2.b_2
        synchronized(this) {
            val value = (data as MutableMap<String?, Any?>)[safeKey]
            c1.e_2.b(value)
            entry = value as j2.b_2
            val interestedThreads: Int = entry.b
            // Releasing with a count below 1 throws instead of going negative.
            if (interestedThreads < 1) {
                throw java.lang.IllegalStateException(
                    "Cannot release a lock"
                            +
                            " that is not held"
                            + ", safeKey: "
                            + safeKey
                            + ", interestedThreads: "
                            + entry.b
                )
            }
            entry.b = interestedThreads - 1
            // At zero the lock leaves the map. It is pooled only if it is the same object, and the
            // pool holds at most 10.
            if (entry.b == 0) {
                val removed = (data as MutableMap<String?, Any?>).remove(
                    safeKey
                ) as j2.b_2
                if (removed == entry) {
                    val pool: r0_2 = helper as r0_2
                    synchronized((pool.b as Queue<Any?>?)!!) {
                        if ((pool.b as Queue<Any?>?)!!.size < 10) {
                            (pool.b as Queue<Any?>?)!!.offer(removed)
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
        // Unlocking happens after this instance's monitor is released.
        entry.a.unlock()
    }
}
