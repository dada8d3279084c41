/*
 * Carries four optional nested style objects and one optional string between Android components by
 * implementing Parcelable. The Parcel constructor and writeToParcel must stay in the same field
 * order, because a Parcel holds no field names: each nested object is written as an int flag, 0
 * for null or 1 for present, followed by its own data, and the string comes last.
 */
package com.sollario.livesdk.appconfig

import android.os.Parcel
import android.os.Parcelable

data class UiStyle(
    val defaultCardStyle: DefaultCardStyle? = null,
    val articleCardStyle: ArticleCardStyle? = null,
    val buttonRadius: ButtonRadius? = null,
    val editionCardStyle: EditionCardStyle? = null,
    val magazineEditionCardStyle: String? = null
) : Parcelable {
    /**
     * A 0 flag yields null and skips reading that object, so any nested object whose CREATOR reads
     * a different amount than its writeToParcel wrote would shift every later field.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else DefaultCardStyle.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ArticleCardStyle.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ButtonRadius.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else EditionCardStyle.CREATOR.createFromParcel(parcel),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (defaultCardStyle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            defaultCardStyle.writeToParcel(parcel, flags)
        }
        if (articleCardStyle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            articleCardStyle.writeToParcel(parcel, flags)
        }
        if (buttonRadius == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            buttonRadius.writeToParcel(parcel, flags)
        }
        if (editionCardStyle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            editionCardStyle.writeToParcel(parcel, flags)
        }
        parcel.writeString(magazineEditionCardStyle)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UiStyle> {
        override fun createFromParcel(parcel: Parcel): UiStyle = UiStyle(parcel)

        override fun newArray(size: Int): Array<UiStyle?> = arrayOfNulls(size)
    }
}
