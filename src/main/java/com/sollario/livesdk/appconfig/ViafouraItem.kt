/*
 * Pairs an optional nested config with an optional script URL; Gson fills it from JSON keys named
 * config and scriptUrl, and Parcelable lets it pass between Android components.
 */
package com.sollario.livesdk.appconfig

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ViafouraItem(
    @SerializedName("config") val config: ViafouraUiConfig? = null,
    @SerializedName("scriptUrl") val scriptUrl: String? = null
) : Parcelable {
    /**
     * The leading int tells whether a nested config follows: 0 means null and nothing more is read
     * for it.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ViafouraUiConfig.CREATOR.createFromParcel(parcel),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (config == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            config.writeToParcel(parcel, flags)
        }
        parcel.writeString(scriptUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ViafouraItem> {
        override fun createFromParcel(parcel: Parcel): ViafouraItem = ViafouraItem(parcel)

        override fun newArray(size: Int): Array<ViafouraItem?> = arrayOfNulls(size)
    }
}
