package com.app.parentapp.screens.basescreen

import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The shell's snackbar: the message alone. */
@Composable
fun AppSnackBar(message: String) {
    Snackbar {
        Text(text = message)
    }
}
