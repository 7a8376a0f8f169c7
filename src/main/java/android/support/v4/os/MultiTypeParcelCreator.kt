/*
 * Rebuilds one of sixteen parcelable kinds from a Parcel, chosen by the integer given to the
 * constructor. createFromParcel reads fields in a fixed order that must match the writer's order,
 * because a Parcel holds no field names. newArray returns a typed array for the same kind. Values
 * 0 to 14 map to specific classes. Every other value, negative ones included, falls through to the
 * ParcelableMMKV branch in both methods, so the two when blocks must stay in step.
 */
package android.support.v4.os

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.navigation.NavBackStackEntryState
import androidx.versionedparcelable.ParcelImpl
import com.flyme.secureservice.policy.IPolicyBindResult
import com.google.android.material.badge.BadgeState
import com.google.android.material.internal.ParcelableSparseBooleanArray
import com.google.android.material.internal.ParcelableSparseIntArray
import com.meizu.statsapp.v3.lib.plugin.emitter.EmitterConfig
import com.meizu.statsapp.v3.lib.plugin.net.NetResponse
import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload
import com.meizu.statsrpk.RpkEvent
import com.meizu.statsrpk.RpkInfo
import com.meizu.update.iresponse.IMzUpdateResponse
import com.meizu.update.iresponse.MzUpdateResponse
import com.tencent.mmkv.ParcelableMMKV
import java.util.HashMap
import java.util.Locale

/**
 * type is fixed for the life of the creator, so one instance serves exactly one parcelable kind.
 */
class MultiTypeParcelCreator(val type: Int) : Parcelable.Creator<Any?> {
    override fun createFromParcel(source: Parcel): Any? {
        return when (type) {
            0 -> ResultReceiver(source)
            1 -> ActivityResult.CREATOR.createFromParcel(source)
            2 -> {
                // The sender is read first, then the fill-in intent, then the flag mask before the
                // flag values; each readParcelable uses that class's own loader.
                val intentSender: IntentSender? = source.readParcelable(IntentSender::class.java.classLoader)
                val fillIn: Intent? = source.readParcelable(Intent::class.java.classLoader)
                val flagsMask = source.readInt()
                val flagsValues = source.readInt()
                // A null sender throws NullPointerException at the !! here. setFlags takes values
                // first and mask second, the reverse of the read order above.
                IntentSenderRequest.Builder(intentSender!!).setFillInIntent(fillIn).setFlags(flagsValues, flagsMask).build()
            }
            3 -> NavBackStackEntryState(source)
            4 -> ParcelImpl.CREATOR.createFromParcel(source)
            5 -> IPolicyBindResult(source)
            // Preset values are assigned first, then each field is read back in the writer's
            // order. The nullable Int, Boolean and Locale fields come through readSerializable, so
            // a null written on the other side stays null.
            6 -> BadgeState.State().also { state ->
                state.verticalOffsetWithoutText = 255
                state.contentDescriptionQuantityStringsResource = -2
                state.contentDescriptionExceedsMaxBadgeNumberResource = -2
                state.maxNumber = -2
                state.visible = true
                state.alpha = source.readInt()
                // The cast throws ClassCastException if the serialized object is not an Integer or
                // null.
                state.number = source.readSerializable() as Int?
                state.maxCharacterCount = source.readSerializable() as Int?
                state.badgeGravity = source.readSerializable() as Int?
                state.badgeGravityReservedWidth = source.readSerializable() as Int?
                state.horizontalOffsetWithText = source.readSerializable() as Int?
                state.verticalOffsetWithText = source.readSerializable() as Int?
                state.horizontalOffsetWithoutText = source.readSerializable() as Int?
                state.verticalOffsetWithoutText = source.readInt()
                state.contentDescriptionNumberless = source.readString()
                state.contentDescriptionQuantityStringsResource = source.readInt()
                state.contentDescriptionExceedsMaxBadgeNumberResource = source.readInt()
                state.maxNumber = source.readInt()
                state.badgeText = source.readString()
                state.contentDescription = source.readString()
                state.badgeShapeAppearanceResId = source.readInt()
                state.badgeShapeAppearanceOverlayResId = source.readSerializable() as Int?
                state.backgroundColor = source.readSerializable() as Int?
                state.badgeTextColor = source.readSerializable() as Int?
                state.borderColor = source.readSerializable() as Int?
                state.badgeWidth = source.readSerializable() as Int?
                state.badgeWithTextWidth = source.readSerializable() as Int?
                state.badgeHeight = source.readSerializable() as Int?
                state.badgeWithTextHeight = source.readSerializable() as Int?
                state.horizontalPadding = source.readSerializable() as Int?
                state.halfBadgeWidth = source.readSerializable() as Int?
                state.visible = source.readSerializable() as Boolean?
                state.numberLocale = source.readSerializable() as Locale?
                state.autoHideBadge = source.readSerializable() as Boolean?
            }
            7 -> {
                // The count comes first and sizes both arrays. readIntArray and readBooleanArray
                // throw a RuntimeException when the stored array length differs from this count.
                val size = source.readInt()
                val sparseArray = ParcelableSparseBooleanArray(size)
                val keys = IntArray(size)
                val values = BooleanArray(size)
                source.readIntArray(keys)
                source.readBooleanArray(values)
                // Example: size 2, keys [3, 7] and values [true, false] give entries 3 to true and
                // 7 to false. A size of 0 gives an empty array.
                for (i in 0 until size) {
                    sparseArray.put(keys[i], values[i])
                }
                sparseArray
            }
            8 -> {
                // Same layout as the boolean case, with an int array for the values.
                val size = source.readInt()
                val sparseArray = ParcelableSparseIntArray(size)
                val keys = IntArray(size)
                val values = IntArray(size)
                source.readIntArray(keys)
                source.readIntArray(values)
                for (i in 0 until size) {
                    sparseArray.put(keys[i], values[i])
                }
                sparseArray
            }
            // Defaults are set before reading. batchSize is not in the parcel and keeps the preset
            // 10. Each flag is a byte where any nonzero value means true, so 1 and 255 both give
            // true and 0 gives false.
            9 -> EmitterConfig().also {
                it.enableTracking = true
                it.enableBackup = true
                it.enableCompress = true
                it.enableLog = true
                it.sendIntervalMillis = 1800000L
                it.maxEventCount = 50
                it.maxStorageBytes = 2097152L
                it.batchSize = 10
                it.enableRealtime = source.readByte() != 0.toByte()
                it.enableTracking = source.readByte() != 0.toByte()
                it.enableBackup = source.readByte() != 0.toByte()
                it.enableCompress = source.readByte() != 0.toByte()
                it.enableLog = source.readByte() != 0.toByte()
                // The interval, count and storage limit replace the presets in this order: long,
                // int, long, followed by the endpoint string.
                it.sendIntervalMillis = source.readLong()
                it.maxEventCount = source.readInt()
                it.maxStorageBytes = source.readLong()
                it.endpoint = source.readString()
            }
            10 -> NetResponse().also {
                it.code = source.readInt()
                it.body = source.readString()
            }
            // The map is read with the HashMap class's loader and cast unchecked, so its key and
            // value types are not checked here.
            11 -> TrackerPayload(0).apply {
                params = source.readHashMap(HashMap::class.java.classLoader) as HashMap<String, Any?>?
            }
            12 -> RpkEvent().also {
                it.name = source.readString()
                it.category = source.readString()
                it.action = source.readString()
                // Same unchecked cast; a wrong element type only shows up later, when a value is
                // used as a String.
                it.params = source.readHashMap(String::class.java.classLoader) as HashMap<String, String>?
                it.label = source.readString()
            }
            13 -> RpkInfo().also {
                it.appId = source.readString()
                it.appKey = source.readString()
                it.versionCode = source.readInt()
                it.channel = source.readString()
                it.packageName = source.readString()
            }
            14 -> MzUpdateResponse().also {
                it.resultCode = 0
                // The binder read from the parcel is wrapped as a callback interface; resultCode
                // follows the binder in the stream.
                val iBinder = source.readStrongBinder()
                it.callback = IMzUpdateResponse.Stub.asInterface(iBinder)
                it.resultCode = source.readInt()
            }
            else -> {
                // Layout is id, key file descriptor, ashmem file descriptor, then the crypt key.
                val id = source.readString()
                val kfd = ParcelFileDescriptor.CREATOR.createFromParcel(source)
                val afd = ParcelFileDescriptor.CREATOR.createFromParcel(source)
                val cryptKey = source.readString()
                // If either descriptor is missing the result is null, although all four fields
                // have still been read.
                if (kfd != null && afd != null) {
                    // detachFd hands the raw descriptor out, so the ParcelFileDescriptor wrapper
                    // no longer closes it; closing becomes the job of whatever holds the int.
                    val fd = kfd.detachFd()
                    val ashmemFd = afd.detachFd()
                    ParcelableMMKV(id, fd, ashmemFd, cryptKey)
                } else {
                    null
                }
            }
        }
    }

    /**
     * Returns an array of the declared element type, with every slot null, cast to Array<Any?>.
     * The type mapping mirrors createFromParcel, including the fallback.
     */
    override fun newArray(size: Int): Array<Any?> {
        return when (type) {
            0 -> arrayOfNulls<ResultReceiver>(size) as Array<Any?>
            1 -> arrayOfNulls<ActivityResult>(size) as Array<Any?>
            2 -> arrayOfNulls<IntentSenderRequest>(size) as Array<Any?>
            3 -> arrayOfNulls<NavBackStackEntryState>(size) as Array<Any?>
            4 -> arrayOfNulls<ParcelImpl>(size) as Array<Any?>
            5 -> arrayOfNulls<IPolicyBindResult>(size) as Array<Any?>
            6 -> arrayOfNulls<BadgeState.State>(size) as Array<Any?>
            7 -> arrayOfNulls<ParcelableSparseBooleanArray>(size) as Array<Any?>
            8 -> arrayOfNulls<ParcelableSparseIntArray>(size) as Array<Any?>
            9 -> arrayOfNulls<EmitterConfig>(size) as Array<Any?>
            10 -> arrayOfNulls<NetResponse>(size) as Array<Any?>
            11 -> arrayOfNulls<TrackerPayload>(size) as Array<Any?>
            12 -> arrayOfNulls<RpkEvent>(size) as Array<Any?>
            13 -> arrayOfNulls<RpkInfo>(size) as Array<Any?>
            14 -> arrayOfNulls<MzUpdateResponse>(size) as Array<Any?>
            else -> arrayOfNulls<ParcelableMMKV>(size) as Array<Any?>
        }
    }
}
