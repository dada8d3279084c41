/*
 * Login holds app login and account-deletion settings and carries them across an Android Parcel.
 * writeToParcel writes every property in one fixed order, and the parcel constructor reads them
 * back in that same order, so any field added or moved must change at the same position in both.
 * Nullable Booleans are stored as a presence flag followed by a 0 or 1 value. The list is stored
 * as a presence flag, its size, and then a per-item flag followed by that item's own parcel data.
 * The CREATOR companion field is what Android uses to rebuild a Login from a Parcel.
 */
package com.sollario.livesdk.appconfig

import android.os.Parcel
import android.os.Parcelable

/**
 * The non-null String properties are read back with a non-null assertion in the parcel
 * constructor; that holds because writeToParcel always writes them from non-null properties.
 */
data class Login(

    val restoresubscriptionios: String? = null,

    val sendreplicapublication: Boolean? = null,

    val instantAccessLoginQueryStrings: List<InstantAccessLoginQueryStringsItem?>? = null,

    val uselocalauth0reauth: Boolean? = null,

    val appid: Int = 0,

    val iossource: String? = null,

    val source: String? = null,

    val androidId: Int = 0,

    val deleteAccountUrl: String = "",

    val logoutUrl: String = "",

    val gatewayurl: String = "",

    val apploginsdk: String = "",

    val redirectUrl: String = "",

    val androidsource: String = "",

    val deleteAcountDescription: String = "",

    val useDeviceForAuth: Boolean? = null,

    val useTokenForReauth: Boolean? = null,

    val customUserAgent: String? = null,

    val useAuth0CheckExternalSubClaim: Boolean? = false,

    val deleteAccountType: String? = null,

    val deleteAccountEmailSubject: String? = null,

    val deleteAccountEmailBody: String? = null
) :Parcelable{

    // Nullable values are stored as a presence flag (0 = null, 1 = present) followed by the value.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else MutableList(parcel.readInt()) { parcel.readInt().let { if (it == 0) null else InstantAccessLoginQueryStringsItem.CREATOR.createFromParcel(parcel) }} },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(restoresubscriptionios)
        // For example, true writes 1 then 1, false writes 1 then 0, and null writes only 0, so a
        // null takes one int and a value takes two.
        sendreplicapublication.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } }
        // For example, the list [a, null] writes 1, 2, 1, a's fields, 0, while a null list writes
        // only 0.
        instantAccessLoginQueryStrings.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                for (item in it) {
                    if (item == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        // The item must write exactly what
                        // InstantAccessLoginQueryStringsItem.CREATOR reads, or every later field
                        // is read out of step.
                        item.writeToParcel(parcel, flags)
                    }
                }
            }
        }
        uselocalauth0reauth.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } }
        // appid and androidId are non-null Ints, so they are written directly with no presence
        // flag.
        parcel.writeInt(appid)
        parcel.writeString(iossource)
        parcel.writeString(source)
        parcel.writeInt(androidId)
        // These seven strings must stay in this order to match the seven asserted reads in the
        // constructor.
        parcel.writeString(deleteAccountUrl)
        parcel.writeString(logoutUrl)
        parcel.writeString(gatewayurl)
        parcel.writeString(apploginsdk)
        parcel.writeString(redirectUrl)
        parcel.writeString(androidsource)
        parcel.writeString(deleteAcountDescription)
        useDeviceForAuth.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } }
        useTokenForReauth.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } }
        parcel.writeString(customUserAgent)
        // This property defaults to false but is still nullable, so it uses the same
        // flag-then-value encoding.
        useAuth0CheckExternalSubClaim.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } }
        parcel.writeString(deleteAccountType)
        parcel.writeString(deleteAccountEmailSubject)
        parcel.writeString(deleteAccountEmailBody)
    }

    /**
     * Returns 0, meaning the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Delegates to the parcel constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    class Creator : Parcelable.Creator<Login> {
        override fun createFromParcel(parcel: Parcel): Login {
            return Login(parcel)
        }

        override fun newArray(size: Int): Array<Login?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Login> = Creator()
    }

}
