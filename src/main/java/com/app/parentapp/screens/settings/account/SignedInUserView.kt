/*
 * Shows the signed-in account on the settings screen. When the view model holds a non-empty email,
 * it renders a label that the view model builds from that email, then the email itself in smaller
 * text below. Both texts copy the passed style and change only color and size.
 */
package com.app.parentapp.screens.settings.account

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.parentapp.viewmodels.SettingsScreenViewModel

@Composable
fun SignedInUserView(
    viewModel: SettingsScreenViewModel,
    fontFamily: TextStyle,
    color: Color,
) {
    // A null email becomes empty, so a null or empty email hides the whole block.
    val usersEmail = viewModel.usersEmail ?: ""
    if (usersEmail.isNotEmpty()) {
        Text(
            text = viewModel.getSignedInLabel(usersEmail),
            style = fontFamily.copy(color = color, fontSize = 16.sp)
        )
        Text(
            text = usersEmail,
            modifier = Modifier.padding(top = 4.dp),
            fontWeight = FontWeight.Normal,
            style = fontFamily.copy(color = color, fontSize = 14.sp)
        )
    }
}
