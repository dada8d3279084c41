/*
 * Describes a card's look (background colour, flat and separator flags, corner radius) and copies
 * it through a Parcel. Each nullable Boolean is written as a presence int then 0/1. The radius
 * follows its own flag and is written by its writeToParcel, then read by Radius.CREATOR.
 */
package com.sollario.livesdk.appconfig

import android.os.Parcel
import android.os.Parcelable

data class DefaultCardStyle(
	val backgroundColor: String? = null,
	val flatCard: Boolean? = null,
	val showBottomSeparator: Boolean? = null,
	val radius: Radius? = null
) : Parcelable {

	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(backgroundColor)
		// flatCard=false with showBottomSeparator=null writes 1,0 then 0.
		flatCard?.let {
			dest.writeInt(1)
			dest.writeInt(if(it) 1 else 0)
		} ?: dest.writeInt(0)
		showBottomSeparator?.let {
			dest.writeInt(1)
			dest.writeInt(if(it) 1 else 0)
		} ?: dest.writeInt(0)
		radius?.let {
			dest.writeInt(1)
			it.writeToParcel(dest, flags)
		} ?: dest.writeInt(0)
	}

	class Creator : Parcelable.Creator<DefaultCardStyle> {
		/**
		 * The second int of a flag pair is read only when the presence int is nonzero, matching
		 * what the writer emitted.
		 */
		override fun createFromParcel(parcel: Parcel): DefaultCardStyle = DefaultCardStyle(
			parcel.readString(),
			parcel.readInt().let { if(it != 0) parcel.readInt() != 0 else null },
			parcel.readInt().let { if(it != 0) parcel.readInt() != 0 else null },
			if(parcel.readInt() != 0) Radius.CREATOR.createFromParcel(parcel) else null
		)

		override fun newArray(size: Int): Array<DefaultCardStyle?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<DefaultCardStyle> = Creator()
	}
}
