/*
 * Carries one form field's settings (label, pattern, required flag, return value, error message
 * and extra named rules) and copies it through an Android Parcel. writeToParcel writes the fields
 * in a fixed order, and Creator reads them back in the same order, so both must change together.
 * The nullable flag and map get a leading 1/0 presence int.
 */
package com.sollario.livesdk.appconfig

import android.os.Parcel
import android.os.Parcelable

data class DataCaptureFormItem(
	var label: String? = null,
	var regex: String? = null,
	var isRequired: Boolean? = null,
	var returnValue: String? = null,
	var errorMessage: String? = null,
	var validationRules: Map<String, String>? = null
) : Parcelable {

	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(label)
		dest.writeString(regex)
		// true writes 1,1, false writes 1,0, and null writes only 0, so the reader can tell null
		// from false.
		isRequired?.let {
			dest.writeInt(1)
			dest.writeInt(if(it) 1 else 0)
		} ?: dest.writeInt(0)
		dest.writeString(returnValue)
		dest.writeString(errorMessage)
		validationRules?.let {
			dest.writeInt(1)
			// The map goes out as presence, size, then key/value pairs in iteration order;
			// {"a":"b"} becomes 1,1,"a","b".
			dest.writeInt(it.size)
			for((key, value) in it) {
				dest.writeString(key)
				dest.writeString(value)
			}
		} ?: dest.writeInt(0)
	}

	class Creator : Parcelable.Creator<DataCaptureFormItem> {
		override fun createFromParcel(parcel: Parcel): DataCaptureFormItem = DataCaptureFormItem(
			parcel.readString(),
			parcel.readString(),
			parcel.readInt().let { if(it != 0) parcel.readInt() != 0 else null },
			parcel.readString(),
			parcel.readString(),
			if(parcel.readInt() != 0) parcel.readInt().let {
				// The LinkedHashMap keeps pairs in written order. The indexed assignment reads the
				// key before the value. The entries are typed nullable because readString returns
				// String? before the cast.
				val map = LinkedHashMap<String?, String?>(it)
				for(i in 0 until it) map[parcel.readString()] = parcel.readString()
				@Suppress("UNCHECKED_CAST")
				map as Map<String, String>
			} else null
		)

		override fun newArray(size: Int): Array<DataCaptureFormItem?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<DataCaptureFormItem> = Creator()
	}
}
