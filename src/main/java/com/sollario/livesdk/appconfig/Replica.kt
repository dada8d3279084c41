/*
 * Replica settings: the publication guid and an advert entry that carries no fields.
 */
package com.sollario.livesdk.appconfig

data class Replica(
    val pubguid: String? = null,
    val advert: PSSectionAdvert? = null
)
