/*
 * Gathers platform-compatibility hooks and helpers in one open class. Most instance methods return
 * their input, do nothing or return fixed values, so subclasses can override them. A few do real
 * work: creating and recycling bitmaps, looking up package signatures, summarising text
 * preferences, building ViewModels by reflection and writing log text about saved-state bundle
 * sizes. The companion object holds three nullable shared instances, a lazily created
 * NewInstanceFactory and static helpers for suspend callbacks, SavedStateHandle restoring,
 * lifecycle events and text deletion. Deletion runs through deleteSurroundingText, which calls
 * scanStart and scanEnd to count code points, then widens the range over spans before deleting.
 */
package compat.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.TextUtils
import android.text.method.KeyListener
import android.text.method.TransformationMethod
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ReportFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import async.CollectFunction
import async.SuspendCollector
import com.gu.toolargetool.TooLargeTool
import java.security.MessageDigest
import java.util.Collections
import androidx.appcompat.view.menu.MenuBuilder
import app.dispatch.EmptyTextSpan
import app.dispatch.SpanHolder
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Implements both a preference summary provider and a ViewModel factory, so one instance can be
 * passed to either API.
 */
open class CompatHelper() : Preference.SummaryProvider<Preference>, ViewModelProvider.Factory {
    /**
     * Both secondary constructors discard their arguments and only run the empty primary
     * constructor, so mode, context, name and callback have no effect on the instance.
     */
    constructor(mode: Int) : this()

    constructor(context: Context, name: String?, callback: SupportSQLiteOpenHelper.Callback) : this()

    /**
     * The wrap and apply hooks here return what they were given, so a caller using the base class
     * gets its own filters, connection, listener or method back unchanged.
     */
    open fun applyInputFilters(filters: Array<InputFilter?>?) = filters
    open fun wrapInputConnection(ic: InputConnection?, outAttrs: EditorInfo?) = ic
    open fun wrapKeyListener(keyListener: KeyListener?) = keyListener

    open fun wrapTransformationMethod(method: TransformationMethod?) = method

    open fun setAutoTracking(autoTrackingEnabled: Boolean) {}

    open fun onAttachedCompat() {}

    open fun setHasStableIds(hasStableIds: Boolean) {}

    /**
     * Always throws in the base class; only an override can supply provider info from a
     * ResolveInfo.
     */
    open fun getProviderInfoLegacy(info: ResolveInfo?): ProviderInfo {
        throw IllegalStateException("Unable to get provider info prior to API 19")
    }

    /**
     * A null packageName fails the non-null assertion before the lookup, and an unknown package
     * surfaces as NameNotFoundException from getPackageInfo.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    open fun getSignatures(manager: PackageManager, packageName: String?): Array<Signature?>? {
        return manager.getPackageInfo(packageName!!, PackageManager.GET_SIGNATURES).signatures
    }

    /**
     * A null config fails the non-null assertion rather than falling back to a default config.
     */
    open fun createBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
        return Bitmap.createBitmap(width, height, config!!)
    }

    /**
     * False in the base class; a subclass claims support by overriding it.
     */
    open val isSupportedPlatform: Boolean
        get() = false

    /**
     * Ignores both arguments and returns an empty immutable list, so callers see no matching
     * activities unless this is overridden.
     */
    open fun queryActivities(manager: PackageManager?, intent: Intent?): List<ResolveInfo> {
        return Collections.emptyList<ResolveInfo>()
    }

    /**
     * recycle frees the pixel memory, so the bitmap must not be drawn or read after this call.
     */
    open fun releaseBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    open fun onResultAvailable(result: MenuBuilder, show: Boolean) {}

    /**
     * The base class handles no menu, and onResultAvailable ignores any it is given.
     */
    open fun canHandle(result: MenuBuilder) = false

    /**
     * Builds the model through its no-argument constructor by reflection; a class without an
     * accessible one makes newInstance throw.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.newInstance()

    open fun updateDigest(
        certificate: ByteArray?,
        digester: Any?, messageDigest: MessageDigest?
    ) {
    }

    /**
     * Same body as createBitmap, kept as a separate overridable hook.
     */
    open fun createBitmapCompat(width: Int, height: Int, config: Bitmap.Config?): Bitmap =
        Bitmap.createBitmap(width, height, config!!)

    override fun provideSummary(preference: Preference): CharSequence? {
        // The cast throws ClassCastException if this provider is attached to any preference that
        // is not an EditTextPreference.
        val editTextPreference = preference as EditTextPreference
        // An empty text gives the "not set" summary string
        return if (TextUtils.isEmpty(editTextPreference.text)) editTextPreference.context.getString(2131952120) else editTextPreference.text
    }

    open fun onErrorCode(errorCode: Int) {

    }

    open fun onReset() {

    }

    /**
     * Gives one line naming the activity class, followed by the per-key size breakdown of the
     * saved bundle.
     */
    open fun buildActivityStateLog(activity: Activity, bundle: Bundle): String {
        return activity.javaClass.simpleName + ".onSaveInstanceState wrote: " +
                TooLargeTool.bundleBreakdown(bundle)
    }

    /**
     * fragmentManager is not used. The text covers the saved bundle and, only when the fragment
     * has arguments, adds a second line with their breakdown.
     */
    open fun buildFragmentStateLog(
        fragmentManager: FragmentManager, fragment: Fragment,
        bundle: Bundle
    ): String {
        val fragmentLog = StringBuilder()
        fragmentLog.append(fragment.javaClass.simpleName + ".onSaveInstanceState wrote: " +
                TooLargeTool.bundleBreakdown(bundle))
        val arguments: Bundle? = fragment.arguments
        if (null != arguments) {
            fragmentLog.append("\n* fragment arguments = ")
                .append(TooLargeTool.bundleBreakdown(arguments))
        }
        return fragmentLog.toString()
    }

    companion object {
        /**
         * Three public mutable slots for shared instances; nothing in this class assigns them, so
         * they stay null until outside code sets them.
         */
        @JvmField
        var primaryInstance: CompatHelper? = null

        @JvmField
        var secondaryInstance: CompatHelper? = null

        @JvmField
        var tertiaryInstance: CompatHelper? = null

        /**
         * Cache used by getSingleton; null until its first call.
         */
        private var newInstanceFactory: ViewModelProvider.NewInstanceFactory? = null

        /**
         * Lets the collector fill countCallbacks through a CollectFunction built from the list,
         * then runs every registered callback in order, even after earlier ones throw, and
         * rethrows only after all have run.
         */
        @JvmStatic
        suspend fun runAllSuspending(
            helper: CompatHelper,
            list: List<Any?>,
            collector: SuspendCollector
        ) {
            helper.run {
                val countCallbacks = arrayListOf<suspend () -> Unit>()
                collector.collect(CollectFunction(list, countCallbacks, null))

                var failures: Throwable? = null
                countCallbacks.forEach { cb ->
                    try {
                        cb.invoke()
                    } catch (ex: Throwable) {
                        // The first throwable is the one rethrown and each later one is attached
                        // to it; for callbacks A, B and C where A and C fail, A's exception is
                        // thrown with C's suppressed.
                        if (failures == null) {
                            failures = ex
                        } else {
                            failures!!.addSuppressed(ex)
                        }
                    }
                }
                if (failures != null) {
                    throw failures!!
                }
            }
        }

        /**
         * With no saved state, the handle starts from the inputs bundle copied key by key, or
         * empty when inputs is null too; inputs are ignored once saved state exists.
         */
        @JvmStatic
        fun restoreState(savedState: Bundle?, inputs: Bundle?): SavedStateHandle {
            return if (savedState == null) {
                if (inputs == null) {
                    SavedStateHandle()
                } else {
                    SavedStateHandle(HashMap<String, Any?>().apply {
                        for (key in inputs.keySet()) {
                            put(key, inputs.get(key))
                        }
                    })
                }
            } else {
                // The class loader is set before the Parcelable lists are read so their entries
                // can be unmarshalled with classes visible to SavedStateHandle.
                savedState.classLoader = SavedStateHandle::class.java.classLoader!!
                val keys = savedState.getParcelableArrayList<Parcelable?>("keys")
                val values = savedState.getParcelableArrayList<Parcelable?>("values")
                // keys and values are parallel lists; a missing list or a length mismatch, such as
                // 3 keys and 2 values, is treated as a corrupt bundle.
                if (keys == null || values == null || keys.size != values.size) {
                    throw IllegalStateException("Invalid bundle passed as restored state")
                }
                // LinkedHashMap keeps the saved order; each keys[i] is cast to String and paired
                // with values[i], so a key that is not a String throws ClassCastException.
                val map = LinkedHashMap<String, Any?>()
                var i = 0
                val size = keys.size
                while (i < size) {
                    map.put(keys.get(i) as String, values.get(i))
                    i++
                }
                SavedStateHandle(map)
            }
        }

        /**
         * Only activities whose lifecycle is a LifecycleRegistry receive the event; any other
         * activity is skipped without error.
         */
        @JvmStatic
        fun dispatchLifecycleEvent(activity: Activity, event: Lifecycle.Event) {
            if (activity is LifecycleOwner) {
                val lifecycle = activity.lifecycle
                if (lifecycle is LifecycleRegistry) {
                    lifecycle.handleLifecycleEvent(event)
                }
            }
        }

        /**
         * executePendingTransactions makes the add take effect at once instead of waiting for the
         * queued commit, so a repeat call finds the tag and adds nothing.
         */
        @JvmStatic
        fun initLifecycleDispatcher(activity: Activity) {
            ReportFragment.injectIfNeededIn(activity)
            val manager = activity.getFragmentManager()
            if (manager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
                manager.beginTransaction()
                    .add(ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit()
                manager.executePendingTransactions()
            }
        }

        @JvmStatic
        fun getSingleton(): ViewModelProvider.NewInstanceFactory {
            // The instance is created on first use and stored. Later calls return the
            // stored one.
            return if (newInstanceFactory == null) {
                ViewModelProvider.NewInstanceFactory()
                    .also { newInstanceFactory = it }
            } else newInstanceFactory!!
        }

        /**
         * Deletes [beforeChars] chars before and [afterChars] chars after a collapsed cursor,
         * counted in code points when [calculateChars] is set. The range is widened so that no
         * [SpanHolder] span is split, and text is only deleted when such a span lies in it.
         *
         * @return True if text was deleted, false otherwise.
         */
        @JvmStatic
        fun deleteSurroundingText(
            ic: InputConnection?, content: Editable?, beforeChars: Int,
            afterChars: Int, calculateChars: Boolean
        ): Boolean {
            val lock = EmptyTextSpan.lock
            if (content == null) return false
            if (ic == null) return false
            // Negative counts, a missing selection (-1) or a selection that is not collapsed all
            // return false before anything is changed.
            if (beforeChars < 0 || afterChars < 0) return false
            var selectionStart = Selection.getSelectionStart(content)
            var selectionEnd = Selection.getSelectionEnd(content)
            if (selectionStart == -1 || selectionEnd == -1) return false
            if (selectionStart != selectionEnd) return false

            // Get character boundaries of what we should remove
            var tempStart = selectionStart
            var tempEnd = selectionEnd
            // In code-point mode, a scanner returns -1 when the range would split a surrogate pair
            // or meets a broken one, and that cancels the whole delete.
            if (calculateChars) {
                // Count code points rather than chars
                tempStart = scanStart(content, tempStart, Math.max(beforeChars, 0))
                tempEnd = scanEnd(content, tempEnd, Math.max(afterChars, 0))
                if (tempStart == -1 || tempEnd == -1) return false
            } else {
                // The range is clamped to the text: cursor 2 with beforeChars 5 gives start 0, and
                // cursor 8 in a 10-char text with afterChars 5 gives end 10.
                tempStart = Math.max(tempStart - beforeChars, 0)
                tempEnd = Math.min(tempEnd + afterChars, content.length)
            }

            // We now want to extend out our selection to avoid splitting up an existing span
            val spans = content.getSpans(tempStart, tempEnd, SpanHolder::class.java)
            // When no SpanHolder span overlaps the range, nothing is deleted and the call returns
            // false.
            if (spans == null || spans.size <= 0) return false
            for (i in spans.indices) {
                val span = spans[i]
                val spanStart = content.getSpanStart(span)
                val spanEnd = content.getSpanEnd(span)
                // Each overlapping span stretches the range to cover all of it: range 4..6 with a
                // span at 2..9 becomes 2..9.
                tempStart = Math.min(spanStart, tempStart)
                tempEnd = Math.max(spanEnd, tempEnd)
            }

            // Commit our delete range
            tempStart = Math.max(tempStart, 0)
            tempEnd = Math.min(tempEnd, content.length)
            // The delete sits between beginBatchEdit and endBatchEdit so it goes through the
            // connection as one batch.
            ic.beginBatchEdit()
            content.delete(tempStart, tempEnd)
            ic.endBatchEdit()
            return true
        }

        /**
         * Walks left from start, counting a BMP char or a whole surrogate pair as one, and returns
         * the new start, 0 at the text's beginning, or -1 for bad arguments or a broken pair.
         * Example: "a" followed by a pair, cursor 3, count 1: index 2 is low, index 1 is high, the
         * count reaches 0 and 1 is returned.
         */
        private fun scanStart(content: Editable, start: Int, charsToPrecede: Int): Int {
            var start = start
            var charsToDelete = charsToPrecede
            val length = content.length
            if (start < 0 || length < start || charsToDelete < 0) {
                return -1
            }
            var replacingSurrogate = false
            while (charsToDelete != 0) {
                start--
                if (start < 0) {
                    return if (replacingSurrogate) {
                        -1
                    } else 0
                }
                val chr = content[start]
                if (replacingSurrogate) {
                    replacingSurrogate = false
                    if (Character.isHighSurrogate(chr)) {
                        charsToDelete--
                    } else {
                        return -1
                    }
                } else if (Character.isSurrogate(chr)) {
                    if (Character.isHighSurrogate(chr)) {
                        return -1
                    }
                    // A low surrogate means the next char to the left must be its high half; a
                    // high surrogate seen first means the cursor sits inside a pair.
                    replacingSurrogate = true
                } else {
                    charsToDelete--
                }
            }
            return start
        }

        /**
         * Mirrors scanStart towards the right and returns one past the last char consumed.
         * Example: a pair at 0..1 then "b", cursor 0, count 2: indices 0 and 1 count once, index 2
         * counts again, and 3 is returned.
         */
        private fun scanEnd(content: Editable, start: Int, charsToPrecede: Int): Int {
            var start = start
            var charsToDelete = charsToPrecede
            val length = content.length
            if (start < 0 || length < start || charsToDelete < 0) {
                return -1
            }
            var replacingSurrogate = false
            while (charsToDelete != 0) {
                if (start >= length) {
                    // Reaching the end returns length, unless a high surrogate was read without
                    // its low half.
                    return if (replacingSurrogate) {
                        -1
                    } else length
                }
                val chr = content[start]
                if (replacingSurrogate) {
                    replacingSurrogate = false
                    if (Character.isLowSurrogate(chr)) {
                        charsToDelete--
                        start++
                    } else {
                        return -1
                    }
                } else if (Character.isSurrogate(chr)) {
                    if (Character.isLowSurrogate(chr)) {
                        return -1
                    }
                    start++
                    replacingSurrogate = true
                } else {
                    charsToDelete--
                    start++
                }
            }
            return start
        }
    }
}
