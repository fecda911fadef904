/*
 * Carries a calibration outcome, whether it concerns entry and whether it succeeded, as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same byte order: isEntry
 * first, then success.
 */
package se.telmeno.pakblesvc

import android.os.Parcel
import android.os.Parcelable

data class CalibrationComplete(val isEntry: Boolean, val success: Boolean) : Parcelable {

    // Each flag is stored as a single byte, non-zero meaning true
    constructor(parcel: Parcel) : this(parcel.readByte() != 0.toByte(), parcel.readByte() != 0.toByte())

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte((if (this.isEntry) 1 else 0).toByte())
        parcel.writeByte((if (this.success) 1 else 0).toByte())
    }

    /**
     * Android's Parcelable lookup requires a companion named CREATOR, which rebuilds instances
     * through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<CalibrationComplete> {
        override fun createFromParcel(parcel: Parcel): CalibrationComplete {
            return CalibrationComplete(parcel)
        }

        override fun newArray(size: Int): Array<CalibrationComplete?> {
            return arrayOfNulls(size)
        }
    }
}
