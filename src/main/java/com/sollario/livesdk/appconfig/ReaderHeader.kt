/*
 * Carries a nullable list of nullable ActionsItem entries across a Parcel. writeToParcel emits a
 * presence flag, then the list size, then a flag per item followed by that item's own parceled
 * data. Creator.createFromParcel reads the same ints in the same order and hands each present item
 * to ActionsItem.CREATOR, so both sides must keep their order in step.
 */
package com.sollario.livesdk.appconfig

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

@Suppress("unused")
data class ReaderHeader(

	val actions: List<ActionsItem?>? = null

):Parcelable
{
	// Each value is preceded by an int flag: 0 for null, 1 when the value follows
	override fun writeToParcel(dest: Parcel, flags: Int) {

		if (actions == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			// The size follows the 1 flag, so an empty list (flag 1, size 0) reads back as an
			// empty list rather than null.
			dest.writeInt(actions.size)
			for (actionsItem: ActionsItem? in actions) {
				if (actionsItem == null) {
					dest.writeInt(0)
				} else {
					dest.writeInt(1)
					actionsItem.writeToParcel(dest, flags)
				}
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	class Creator : Parcelable.Creator<ReaderHeader> {
		override fun createFromParcel(parcel: Parcel): ReaderHeader {
			var list: ArrayList<ActionsItem?>? = null;
			// This first int is the null flag written above, not the list size; a 0 leaves list
			// null.
			val size = parcel.readInt();
			if(size != 0)
			{
				val sizeList = parcel.readInt();
				list = ArrayList<ActionsItem?>(sizeList);
				for (i in 0 until sizeList) {
					val exists = parcel.readInt();
					if (exists == 0) {
						list.add(null);
					} else {
						list.add(ActionsItem.CREATOR.createFromParcel(parcel));
					}
				}
			}
			return ReaderHeader(list);
		}

		override fun newArray(size: Int): Array<ReaderHeader?> {
			return Array(size) { null }
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ReaderHeader> = Creator()
	}
}
