/*
 * Shows a data-capture form and what happens after it is sent, using a view model made once by the
 * SDK container. The screen loads the config, then watches the view model's form and success data
 * and its error flow. Until success it shows a lazy list: a header, one FormItems row per form
 * item, a submit row and a skip row. The rows share the value map, the invalid-item map and the
 * error and submitted flags, because each row gets the same state objects. Any event on the error
 * flow opens ErrorDialog, and the skip row opens SkipDialog, which can leave the screen.
 */
package com.sollario.livesdk.screens.datacapture

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.rememberCoroutineScope

import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.R
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.livesdk.viewmodels.DataCaptureViewModel

@Composable
public fun DataCaptureScreen(){
    // This is a focus manager, not a keyboard controller. Each FormItems row gets it together with
    // the list state and the coroutine scope.
    val keyboardController = LocalFocusManager.current
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    val showErrorDialog = remember { mutableStateOf(false) }
    val showSkipDialog = remember { mutableStateOf(false) }
    // Starts as true. FormItems and FormSubmit receive this same state object, so a change made by
    // one is seen by the other.
    val hasError = remember { mutableStateOf(true) }
    val hasSubmittedForm = remember { mutableStateOf(false) }
    // Both maps are keyed by String and are held with remember, not rememberSaveable. Entered
    // values therefore last across recompositions but not across a configuration change.
    val formItemValues = remember { mutableStateMapOf<String, Any>() }
    val formInvalidItems = remember { mutableStateMapOf<String, Any>() }

    // The remember block runs only on the first composition, so later recompositions reuse the
    // same view model.
    var model = remember {
        SollaRioSdk.sollaRioSdkContainer.dataCaptureViewModelFactory.create()
    }
    // observeAsState gives null until the LiveData first emits, so every use of form below has to
    // allow for null.
    val form  = model.form.observeAsState()
    val hasSuccess = model.hasSucceeded.observeAsState()

    // A key of true never changes, so this runs once, when the screen enters composition.
    LaunchedEffect(key1 = true) {
        model.getConfig()
    }

    // collect suspends for as long as the flow is collected. It has its own effect so that no work
    // placed after it in the same block is held up.
    LaunchedEffect(key1 = true) {
        // The emitted value is ignored. Every emission just opens the error dialog.
        model.sharedFlow.collect {
            showErrorDialog.value = true
        }
    }

    if (showErrorDialog.value) {
        // This write happens during composition, each time the dialog is drawn. It keeps the
        // submitted flag false while an error is shown.
        hasSubmittedForm.value = false
        ErrorDialog(
            stringResource(R.string.ps_error),
            stringResource(R.string.ps_error_msg)) { showErrorDialog.value = false }
    }

    if (showSkipDialog.value) {
        SkipDialog(model,
            stringResource(R.string.ps_notice),
            stringResource(R.string.ps_notice_msg)) { showSkipDialog.value = false }
    }

    // hasSuccess is a nullable Boolean. Both null and false fall through to the form list.
    if(hasSuccess.value != null && hasSuccess.value == true){
        Column(verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxSize()
                .padding(32.dp)){
            // If form is not loaded yet or has no successMessage, the translated string resource
            // is shown instead.
            Text(text = form.value?.successMessage?: TranslateString.getTranslation(stringResource(R.string.ps_registration_successful))
                , color = if(isSystemInDarkTheme()) {
                    Color.White
                }else{
                    Color.Black
                }, style = MaterialTheme.typography.bodyMedium)

            Button(onClick = {
                model.leaveDataCapture()
            } , shape = RectangleShape) {
                Text(text = form.value?.doneButton?: TranslateString.getTranslation(stringResource(R.string.ps_okay))
                    , color = if(isSystemInDarkTheme()) {
                        Color.Black
                    }else{
                        Color.White
                    }, style = MaterialTheme.typography.displayMedium
                )
            }
        }
    }else {
        LazyColumn(
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 24.dp, end = 24.dp, bottom = 16.dp, top = 0.dp)
        ) {
            item {
                FormHeader(
                    form.value
                )
            }

            // While form is null the count is 0. In that case only the header, submit and skip
            // rows are shown.
            items(form.value?.items?.size ?: 0) { index ->

                FormItems(
                    index,
                    form.value,
                    keyboardController,
                    coroutineScope,
                    listState,
                    formItemValues,
                    formInvalidItems,
                    hasError
                )
            }

            // FormSubmit gets the view model and the shared value map, so it can submit what
            // FormItems has collected.
            item {
                FormSubmit(
                    model,
                    formItemValues,
                    hasSubmittedForm,
                    hasError
                )
            }

            // The skip row only gets the flag that opens SkipDialog. Leaving the screen happens in
            // the dialog.
            item {
                FormSkip(
                    showSkipDialog
                )
            }
        }
    }
}


/**
 * The title is shown exactly as passed, but the message goes through TranslateString. Both
 * dismissing the dialog and pressing the button call onClose.
 */
@Composable
fun ErrorDialog(
    title: String,
    errorMessage: String,
    onClose: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = {
            Button(onClick = onClose, shape = RectangleShape) {
                Text(
                    color = if (isSystemInDarkTheme()) {
                        Color.Black
                    } else {
                        Color.White
                    },
                    text = TranslateString.getTranslation(stringResource(R.string.ps_okay)),
                    style = MaterialTheme.typography.displayMedium
                )
            }
        },
        title = {
            Text(
                color = if (isSystemInDarkTheme()) {
                    Color.White
                } else {
                    Color.Black
                },
                text = title,
                style = MaterialTheme.typography.bodyMedium
            )
        },
        text = {
            Text(
                color = if (isSystemInDarkTheme()) {
                    Color.White
                } else {
                    Color.Black
                },
                text = TranslateString.getTranslation(errorMessage),
                style = MaterialTheme.typography.bodySmall
            )
        },
        shape = RectangleShape,
        containerColor = if (isSystemInDarkTheme()) {
            Color.Black
        } else {
            Color.White
        }
    )
}

/**
 * The yes button calls leaveDataCapture and then onClose. The no button and dismissing the dialog
 * only call onClose, so the user stays on the form. Unlike ErrorDialog, this one also passes the
 * title through TranslateString.
 */
@Composable
fun SkipDialog(
    viewModel: DataCaptureViewModel,
    title: String,
    errorMessage: String,
    onClose: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = {
            Button(onClick = { viewModel.leaveDataCapture()
                             onClose()}, shape = RectangleShape) {
                Text(
                    color = if (isSystemInDarkTheme()) {
                        Color.Black
                    } else {
                        Color.White
                    },
                    text = TranslateString.getTranslation(stringResource(R.string.ps_yes)),
                    style = MaterialTheme.typography.displayMedium
                )
            }
        },
        dismissButton = {
            Button(onClick = onClose, shape = RectangleShape) {
                Text(
                    color = if (isSystemInDarkTheme()) {
                        Color.Black
                    } else {
                        Color.White
                    },
                    text = TranslateString.getTranslation(stringResource(R.string.ps_no)),
                    style = MaterialTheme.typography.displayMedium
                )
            }
        },
        title = {
            Text(
                color = if (isSystemInDarkTheme()) {
                    Color.White
                } else {
                    Color.Black
                },
                text = TranslateString.getTranslation(title),
                style = MaterialTheme.typography.bodyMedium
            )
        },
        text = {
            Text(
                color = if (isSystemInDarkTheme()) {
                    Color.White
                } else {
                    Color.Black
                },
                text = TranslateString.getTranslation(errorMessage),
                style = MaterialTheme.typography.bodySmall
            )
        },
        shape = RectangleShape,
        containerColor = if (isSystemInDarkTheme()) {
            Color.Black
        } else {
            Color.White
        }
    )
}
