package com.sollario.livesdk.network.volley.searchpages

/**
 * A replica page that a page search found (Gson model): the edition, its publication and the
 * page number.
 */
data class Edition(
    val eid: String = "",
    val pbid: String = "",
    val pnum: String? = null
)
