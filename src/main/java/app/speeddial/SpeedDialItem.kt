/*
 * Models speed-dial rows as a sealed pair of parcelable data classes that share an index. One is
 * an information row with an icon resource; the other is a contact row with an optional name and
 * phone. Each writes its fields in declaration order, and its CREATOR reads them back in the same
 * order.
 */
package app.speeddial

import android.os.Parcel
import android.os.Parcelable

sealed class SpeedDialItem(open val index: Int): Parcelable {

    data class SpeedDialInfoItem(override val index: Int, val iconResId: Int): SpeedDialItem(index) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeInt(index)
            writeInt(iconResId)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<SpeedDialInfoItem> = object : Parcelable.Creator<SpeedDialInfoItem> {
                // The reads must follow writeToParcel's order, index then iconResId, because both
                // are ints and a swap would go unnoticed.
                override fun createFromParcel(parcel: Parcel): SpeedDialInfoItem = SpeedDialInfoItem(parcel.readInt(), parcel.readInt())
                override fun newArray(size: Int): Array<SpeedDialInfoItem?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * The null defaults allow SpeedDialContactItem(i) to stand for an empty slot, which the
     * adapter shows as the add-contact prompt.
     */
    data class SpeedDialContactItem(override val index: Int, val name: String? = null, val phone: String? = null): SpeedDialItem(index) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeInt(index)
            // writeString accepts null and readString returns it, so a missing name or phone
            // survives the round trip.
            writeString(name)
            writeString(phone)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<SpeedDialContactItem> = object : Parcelable.Creator<SpeedDialContactItem> {
                override fun createFromParcel(parcel: Parcel): SpeedDialContactItem = SpeedDialContactItem(parcel.readInt(), parcel.readString(), parcel.readString())
                override fun newArray(size: Int): Array<SpeedDialContactItem?> = arrayOfNulls(size)
            }
        }
    }

}
