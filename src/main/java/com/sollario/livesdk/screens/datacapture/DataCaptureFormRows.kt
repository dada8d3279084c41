package com.sollario.livesdk.screens.datacapture

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.sollario.livesdk.appconfig.DataCaptureForm
import com.sollario.livesdk.ui.shared.DataCaptureTextInput
import com.sollario.livesdk.viewmodels.DataCaptureViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The form's title and description. */
@Composable
fun FormHeader(form: DataCaptureForm?) {
    val color = if (isSystemInDarkTheme()) Color.White else Color.Black
    form?.title?.let { Text(it, modifier = Modifier.padding(vertical = 16.dp), color = color, style = MaterialTheme.typography.headlineSmall) }
    form?.description?.let { Text(it, modifier = Modifier.padding(bottom = 16.dp), color = color, style = MaterialTheme.typography.bodyMedium) }
}

/**
 * One field of the form. Its text is kept under the field's return value, a field failing its
 * checks is marked invalid, and the form has an error while a field is invalid or a required one
 * is empty. Next moves on to the following field.
 */
@Composable
fun FormItems(
    index: Int,
    form: DataCaptureForm?,
    focusManager: FocusManager,
    scope: CoroutineScope,
    listState: LazyListState,
    values: SnapshotStateMap<String, Any>,
    invalid: SnapshotStateMap<String, Any>,
    hasError: MutableState<Boolean>
) {
    val items = form?.items ?: return
    DataCaptureTextInput(items[index], nextPressed = {
        focusManager.moveFocus(FocusDirection.Down)
        // the header is the list's first row
        scope.launch { listState.animateScrollToItem(index + 2) }
    }) { key, text, isError ->
        values[key] = text
        if (isError) invalid[key] = true else invalid.remove(key)
        hasError.value = invalid.isNotEmpty() ||
            items.any { it.isRequired == true && (values[it.returnValue] as? String).isNullOrEmpty() }
    }
}

/** Sends the form once, when it has no error. */
@Composable
fun FormSubmit(
    model: DataCaptureViewModel,
    values: SnapshotStateMap<String, Any>,
    hasSubmittedForm: MutableState<Boolean>,
    hasError: MutableState<Boolean>
) {
    Button(
        onClick = {
            hasSubmittedForm.value = true
            model.submitForm(values.toMap())
        },
        enabled = !hasError.value && !hasSubmittedForm.value,
        shape = RectangleShape
    ) { DataCaptureOkayLabel2(this) }
}

/** Asks to leave the form without filling it in. */
@Composable
fun FormSkip(showSkipDialog: MutableState<Boolean>) {
    Button(onClick = { showSkipDialog.value = true }, modifier = Modifier.padding(top = 8.dp), shape = RectangleShape) {
        DataCaptureCancelLabel(this)
    }
}
