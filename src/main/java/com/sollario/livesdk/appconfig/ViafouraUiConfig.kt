/*
 * Holds five optional widget text and colour strings that Gson maps from JSON keys identical to
 * the property names, and copies them through a Parcel in declaration order.
 */
package com.sollario.livesdk.appconfig

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ViafouraUiConfig(
    @SerializedName("viafouraWidgetButtonColour") val viafouraWidgetButtonColour: String? = null,
    @SerializedName("viafouraWidgetButtonText") val viafouraWidgetButtonText: String? = null,
    @SerializedName("viafouraWidgetDescription") val viafouraWidgetDescription: String? = null,
    @SerializedName("viafouraWidgetTitle") val viafouraWidgetTitle: String? = null,
    @SerializedName("viafouraWidgetTitleColour") val viafouraWidgetTitleColour: String? = null
) : Parcelable {
    /**
     * No null flags are needed here because readString returns null for a string written as null,
     * so a missing JSON key survives the round trip as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(viafouraWidgetButtonColour)
        parcel.writeString(viafouraWidgetButtonText)
        parcel.writeString(viafouraWidgetDescription)
        parcel.writeString(viafouraWidgetTitle)
        parcel.writeString(viafouraWidgetTitleColour)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * newArray returns a null-filled array of the given size for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<ViafouraUiConfig> {
        override fun createFromParcel(parcel: Parcel): ViafouraUiConfig = ViafouraUiConfig(parcel)

        override fun newArray(size: Int): Array<ViafouraUiConfig?> = arrayOfNulls(size)
    }
}
