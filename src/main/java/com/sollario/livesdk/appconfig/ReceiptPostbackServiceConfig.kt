/*
 * Parcels a single nullable service string, written and read as one string so that Creator mirrors
 * writeToParcel exactly.
 */
package com.sollario.livesdk.appconfig

import android.os.Parcel
import android.os.Parcelable

@Suppress("unused")
class ReceiptPostbackServiceConfig(

	val service: String? = null

) : Parcelable
{
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(service)
	}

	override fun describeContents(): Int {
		return 0
	}

	class Creator : Parcelable.Creator<ReceiptPostbackServiceConfig> {
		override fun createFromParcel(parcel: Parcel): ReceiptPostbackServiceConfig {
			// readString gives back null when null was written, so no separate presence flag is
			// needed here, unlike the list in ReaderHeader.
			return ReceiptPostbackServiceConfig(parcel.readString())
		}

		override fun newArray(size: Int): Array<ReceiptPostbackServiceConfig?> {
			return Array(size) { null }
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ReceiptPostbackServiceConfig> = Creator()
	}
}
