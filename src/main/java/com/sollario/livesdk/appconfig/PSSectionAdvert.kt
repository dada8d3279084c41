package com.sollario.livesdk.appconfig

import android.os.Parcel
import android.os.Parcelable

/**
 * Config entry that the app carries in parcels but doesn't read, so it has no fields and
 * nothing is written.
 */
class PSSectionAdvert : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PSSectionAdvert> {
        override fun createFromParcel(parcel: Parcel): PSSectionAdvert = PSSectionAdvert()

        override fun newArray(size: Int): Array<PSSectionAdvert?> = arrayOfNulls(size)
    }
}
