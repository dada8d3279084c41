/*
 * Top bar config: light and dark logos, colours, natural height, and the items placed at its left
 * and right.
 */
package com.sollario.livesdk.appconfig

data class Header(
    val headerlogo: String? = null,
    val darkheaderlogo: String? = null,
    val backgroundcolor: String? = null,
    val buttoncolor: String? = null,
    val naturalheight: Int? = null,
    val lefttab: List<TabsItem>? = null,
    val righttab: List<TabsItem>? = null
)
