package com.sollario.livesdk.appconfig

import android.os.Parcel
import android.os.Parcelable

/**
 * A widget of a section, such as the most-read list; feed is the guid of its article feed.
 */
data class SectionWidgetItem(
    val feed: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(feed)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SectionWidgetItem> {
        override fun createFromParcel(parcel: Parcel): SectionWidgetItem = SectionWidgetItem(parcel)

        override fun newArray(size: Int): Array<SectionWidgetItem?> = arrayOfNulls(size)
    }
}
