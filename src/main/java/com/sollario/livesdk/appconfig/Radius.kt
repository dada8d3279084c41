package com.sollario.livesdk.appconfig

import android.os.Parcel
import android.os.Parcelable

/**
 * Config entry that the app carries in parcels but doesn't read, so it has no fields and
 * nothing is written.
 */
class Radius : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Radius> {
        override fun createFromParcel(parcel: Parcel): Radius = Radius()

        override fun newArray(size: Int): Array<Radius?> = arrayOfNulls(size)
    }
}
