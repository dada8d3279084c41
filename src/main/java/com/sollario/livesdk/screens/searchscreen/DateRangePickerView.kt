/*
 * Bridges yyyy/MM/dd strings and the Material range picker's UTC millis. The incoming strings are
 * parsed to set the initial selection, and the picked millis are formatted back into strings on
 * Ok. Both directions use one GMT formatter, so a day is never shifted by the device's zone.
 * showDatePicker is the close callback, called on dismiss, on Cancel and after Ok.
 */
package com.sollario.livesdk.screens.searchscreen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Picks a date range up to today for the search, starting from the given yyyy/MM/dd dates; Ok
 * passes the chosen dates (null for a side not picked).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateRangePickerView(
    showDatePicker: () -> Unit,
    startDate: String,
    endDate: String,
    onDateSelected: (String?, String?) -> Unit
) {
    val pastOnly = object : SelectableDates {
        // The picker gives each day as its UTC midnight in millis, so a day becomes selectable
        // once that midnight has passed.
        override fun isSelectableDate(utcTimeMillis: Long): Boolean = utcTimeMillis <= System.currentTimeMillis()
    }
    val state = rememberDateRangePickerState(
        initialSelectedStartDateMillis = toMillis(startDate),
        initialSelectedEndDateMillis = toMillis(endDate),
        selectableDates = pastOnly
    )
    // Ok hands the picked dates on before closing, and Cancel closes without calling
    // onDateSelected.
    DatePickerDialog(
        onDismissRequest = showDatePicker,
        confirmButton = {
            Button(onClick = {
                onDateSelected(state.selectedStartDateMillis?.let(::toDate), state.selectedEndDateMillis?.let(::toDate))
                showDatePicker()
            }) {
                Text(text = "Ok")
            }
        },
        dismissButton = {
            Button(onClick = showDatePicker) {
                Text(text = "Cancel")
            }
        }
    ) {
        DateRangePicker(state = state, modifier = Modifier.fillMaxWidth().height(500.dp), showModeToggle = false)
    }
}

/**
 * A fresh formatter is made on every call, so no SimpleDateFormat instance is shared between
 * callers.
 */
private fun formatter() = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("GMT") }

/**
 * Example: 0 millis formats as 1970/01/01.
 */
private fun toDate(millis: Long): String = formatter().format(Date(millis))

/**
 * Blank or unparseable text gives null, which leaves that side of the range unselected. Parsing is
 * lenient by default, so out-of-range parts roll over instead of failing.
 */
private fun toMillis(date: String): Long? = try {
    if (date.isBlank()) null else formatter().parse(date)?.time
} catch (e: ParseException) {
    null
}
