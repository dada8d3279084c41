/*
 * Renders one labelled single-line text field for a form item and revalidates its text on every
 * edit. Each change checks the item's regex first, and only when that matches, or no regex is set,
 * are the item's validation rules checked, with each failing rule adding its message. The
 * resulting error flag and message drive the field's error styling, the trailing icon and the text
 * below the field. They are also reported with the text through textUpdated under the item's
 * return value key, while the keyboard's Next action calls nextPressed.
 */
package com.sollario.livesdk.ui.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sollario.livesdk.R
import com.sollario.livesdk.appconfig.DataCaptureFormItem
import java.util.regex.Pattern

/**
 * Text input of a data capture form. Checks the input against the item's regex and
 * validation rules and reports the return value key, the text and the error state.
 */
@Composable
fun DataCaptureTextInput(dataCaptureFormItem: DataCaptureFormItem, nextPressed: () -> Unit, textUpdated: (String, String, Boolean) -> Unit) {

    //input text and error state
    var text by rememberSaveable { mutableStateOf("") }
    // Starts false, so an untouched field shows no error until the first edit.
    var isError by rememberSaveable { mutableStateOf(false) }
    // Reset to empty on every edit, so messages from an earlier edit never carry over.
    var errorText by rememberSaveable { mutableStateOf("") }

    Column(
        modifier = Modifier
            .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 22.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The required suffix is added only when isRequired is exactly true, and null counts as
        // not required; nothing in this function checks that a required field is filled in.
        Text(
            text = (dataCaptureFormItem.label ?: "") + if (dataCaptureFormItem.isRequired == true) stringResource(R.string.ps_required) else "",
            modifier = Modifier.padding(bottom = 8.dp),
            fontSize = 14.sp,
            style = MaterialTheme.typography.bodyLarge,
        )
        OutlinedTextField(
            value = text,
            onValueChange = {
                text = it
                errorText = ""
                if(dataCaptureFormItem.regex?.let { validate(it, text) } ?: true) {
                    // Cleared first so that only the rules below can set the error again. The
                    // rules are checked only after the main regex matches or when there is none.
                    isError = false

                    // Each key is a pattern and each value is the message shown when the text
                    // fails it. Every rule is checked with no early exit, so all failing messages
                    // are collected in the map's iteration order.
                    dataCaptureFormItem.validationRules?.let { rules ->
                        for (entry in rules) {
                            if ( validate(entry.key, text) == false) {
                                // With two failing rules whose messages are A and B, the text
                                // becomes "A\nB\n", ending in a newline.
                                errorText =  errorText + entry.value + "\n"
                                isError = true
                            }
                        }
                    }
                } else {
                    // Reached when the text does not match the item's regex.
                    isError = true
                    // A null errorMessage still marks the field as an error, but with empty
                    // message text.
                    errorText = dataCaptureFormItem.errorMessage ?: ""
                }

                dataCaptureFormItem.returnValue?.let { keyValue ->
                    textUpdated(keyValue, text, isError)
                }

            },
            modifier = Modifier.fillMaxWidth(),
            trailingIcon = {
                if (isError) {
                    Icon(
                        imageVector = Icons.Filled.Info,
                        contentDescription = "Error",
                        tint = MaterialTheme.colorScheme.error
                    )
                }
            },
            isError = isError,
            singleLine = true,
            keyboardActions = KeyboardActions(onNext = { nextPressed() }),
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next)
        )

        // Shown only while isError is true, so messages collected from the rules appear only then.
        if (isError) {
            Text(
                text = errorText,
                modifier = Modifier.padding(start = 16.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }


    }
}

/**
 * Needs a whole-input match: "[0-9]+" rejects "12a" even though "12" occurs inside it. The pattern
 * is compiled again on each call, and an invalid pattern throws PatternSyntaxException from inside
 * onValueChange.
 */
fun validate(regX:String, input: String): Boolean {
    val pattern = Pattern.compile(regX)
    val matcher = pattern.matcher(input)
    return matcher.matches()
}
