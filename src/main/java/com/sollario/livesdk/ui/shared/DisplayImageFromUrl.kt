package com.sollario.livesdk.ui.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette

/** An image loaded from a URL, with the placeholder colour while it loads or when it fails. */
@Composable
fun DisplayImageFromUrl(
    url: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop
) {
    val placeholder = ColorPainter(LocalCustomColorPalette.current.placeHolderColor)
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = modifier,
        placeholder = placeholder,
        error = placeholder,
        fallback = placeholder,
        contentScale = contentScale
    )
}
