package com.sollario.livesdk.managers

import android.net.Uri
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.component.sharing.ISharingManager

/**
 * Masks shared links: with masking on and a mask set, a link keeps its path and query but takes
 * the mask's scheme and host (the app config's urlmask).
 */
class LiveSharingManager(val readerManager: IReaderManager) : ISharingManager {

    private var maskingEnabled = false
    private var urlMask: String? = null

    override fun enableUrlMasking(enabled: Boolean) {
        maskingEnabled = enabled
    }

    override fun setUrlMask(mask: String?) {
        urlMask = mask
    }

    fun maskUrl(url: String): String {
        val mask = urlMask?.takeIf { maskingEnabled && it.isNotBlank() }?.let { Uri.parse(it) } ?: return url
        if (mask.host.isNullOrEmpty()) return url
        return Uri.parse(url).buildUpon().scheme(mask.scheme).encodedAuthority(mask.encodedAuthority).build().toString()
    }
}
