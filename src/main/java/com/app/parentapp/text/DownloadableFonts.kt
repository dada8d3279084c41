// Stand-in for Google's downloadable fonts: the Play services font provider can't be had here, so
// every request gives the bundled font R.font.primary, in bold for a "weight=700" query.
package com.app.parentapp.text

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.app.parentapp.R

/**
 * Fonts of the app config's theme, cached once loaded.
 */
object DownloadableFonts {
    var primaryTypeface: Typeface? = null
    var primaryBoldTypeface: Typeface? = null
    var secondaryTypeface: Typeface? = null
    var secondaryBoldTypeface: Typeface? = null

    fun requestFont(context: Context, query: String, callback: (Typeface?) -> Unit) {
        val font = ResourcesCompat.getFont(context, R.font.primary)
        callback(if (query.contains("weight=700")) Typeface.create(font, Typeface.BOLD) else font)
    }
}
