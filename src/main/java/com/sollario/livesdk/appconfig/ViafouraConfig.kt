/*
 * Holds five optional strings and makes them Parcelable by writing and reading them in one fixed
 * order.
 */
package com.sollario.livesdk.appconfig

import android.os.Parcel
import android.os.Parcelable

data class ViafouraConfig(
    val siteUUID: String? = null,
    val siteDomain: String? = null,
    val cookieName: String? = null,
    val loginMethodType: String? = null,
    val accountUrl: String? = null
) : Parcelable {
    /**
     * Fields are read in the order writeToParcel writes them; swapping two lines would silently
     * put, say, the siteDomain value into siteUUID with no error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(siteUUID)
        parcel.writeString(siteDomain)
        parcel.writeString(cookieName)
        parcel.writeString(loginMethodType)
        parcel.writeString(accountUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable factory through a static field named CREATOR, which this
     * companion name provides.
     */
    companion object CREATOR : Parcelable.Creator<ViafouraConfig> {
        override fun createFromParcel(parcel: Parcel): ViafouraConfig = ViafouraConfig(parcel)

        override fun newArray(size: Int): Array<ViafouraConfig?> = arrayOfNulls(size)
    }
}
