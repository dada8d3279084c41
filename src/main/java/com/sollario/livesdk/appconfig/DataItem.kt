/*
 * Holds one configuration entry (template, strings, colour, name, link, feed id, gallery flag,
 * advert, rad, widgets and adverts) and copies it through a Parcel. Nested PSSectionAdvert,
 * SectionWidgetItem and AdvertsItem objects are written inline by their own writeToParcel and read
 * back through their CREATORs. Their formats are therefore part of this stream. Nullable values
 * carry a 1/0 presence int, and lists also carry a count.
 */
package com.sollario.livesdk.appconfig

import android.os.Parcel
import android.os.Parcelable

data class DataItem(
	val template: String? = null,
	val data: List<String>? = null,
	val color: String? = null,
	val name: String? = null,
	val url: String? = null,
	val feedguid: String? = null,
	val loadgallery: Boolean? = null,
	val advert: PSSectionAdvert? = null,
	val rad: String = "",
	val widgets: List<SectionWidgetItem>? = null,
	val adverts: List<AdvertsItem>? = null
) : Parcelable {

	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(template)
		// writeStringList records null itself, and createStringArrayList reads that back, so no
		// presence int is needed here.
		dest.writeStringList(data)
		dest.writeString(color)
		dest.writeString(name)
		dest.writeString(url)
		dest.writeString(feedguid)
		loadgallery?.let {
			dest.writeInt(1)
			dest.writeInt(if(it) 1 else 0)
		} ?: dest.writeInt(0)
		advert?.let {
			dest.writeInt(1)
			// The advert's bytes follow its flag directly. Reading works only if
			// PSSectionAdvert.CREATOR consumes exactly what this call writes.
			it.writeToParcel(dest, flags)
		} ?: dest.writeInt(0)
		// rad is non-null, so it is written bare; the reader applies !! to it.
		dest.writeString(rad)
		widgets?.let {
			dest.writeInt(1)
			dest.writeInt(it.size)
			// Two widgets give 1,2, then the first widget's bytes, then the second's.
			for(item in it) item.writeToParcel(dest, flags)
		} ?: dest.writeInt(0)
		adverts?.let {
			dest.writeInt(1)
			dest.writeInt(it.size)
			for(item in it) item.writeToParcel(dest, flags)
		} ?: dest.writeInt(0)
	}

	class Creator : Parcelable.Creator<DataItem> {
		/**
		 * Kotlin evaluates the arguments left to right, so the reads follow the write order field
		 * by field.
		 */
		override fun createFromParcel(parcel: Parcel): DataItem = DataItem(
			parcel.readString(),
			parcel.createStringArrayList(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readInt().let { if(it != 0) parcel.readInt() != 0 else null },
			if(parcel.readInt() != 0) PSSectionAdvert.CREATOR.createFromParcel(parcel) else null,
			parcel.readString()!!,
			if(parcel.readInt() != 0) parcel.readInt().let {
				// The count sizes the list, and repeat reads that many items in order.
				val list = ArrayList<SectionWidgetItem>(it)
				repeat(it) { list.add(SectionWidgetItem.CREATOR.createFromParcel(parcel)) }
				list
			} else null,
			if(parcel.readInt() != 0) parcel.readInt().let {
				val list = ArrayList<AdvertsItem>(it)
				repeat(it) { list.add(AdvertsItem.CREATOR.createFromParcel(parcel)) }
				list
			} else null
		)

		override fun newArray(size: Int): Array<DataItem?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<DataItem> = Creator()
	}
}
