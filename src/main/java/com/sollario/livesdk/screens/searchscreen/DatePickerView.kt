/*
 * Shows a Material 3 date picker dialog that only allows days up to the current moment, taking and
 * reporting dates as "yyyy/MM/dd" strings. The incoming string is parsed to UTC milliseconds once,
 * on first composition, and written into the picker state. Each recomposition turns the state's
 * selection back into a string. Ok passes that string, or null if no day is chosen, to
 * onDateSelected and then calls onDismiss. Cancel and outside dismissal only call onDismiss.
 */
package com.sollario.livesdk.screens.searchscreen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerView(onDismiss: () -> Unit, date: String = "", onDateSelected: (String?) -> Unit) {
    // Only dates up to now can be picked
    val future = object : SelectableDates {
        override fun isSelectableDate(utcTimeMillis: Long): Boolean {
            // The picker passes each day's UTC midnight, so today stays selectable because its
            // midnight has already passed, while later days are rejected.
            return utcTimeMillis <= System.currentTimeMillis()
        }
    }

    val datePickerState = rememberDatePickerState(selectableDates = future)
    // Keyed on Unit, so the seed is applied only on first composition, and later changes to date
    // do not reset the user's pick.
    LaunchedEffect(Unit) {
        if (date.isNotBlank()) {
            val milliseconds = convertDateToMillis(date)
            datePickerState.selectedDateMillis = milliseconds
        }
    }
    // Recomputed on every recomposition from the state, so the Ok handler sees the current pick;
    // this is null while nothing is selected.
    val selectedDate = datePickerState.selectedDateMillis?.let {
        convertMillisToDate(it)
    }

    DatePickerDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            Button(
                onClick = {
                    onDateSelected(selectedDate)
                    onDismiss()
                }
            ) {
                Text(text = "Ok")
            }
        },
        dismissButton = {
            Button(onClick = { onDismiss() }) {
                Text(text = "Cancel")
            }
        }
    ) {
        // Only headlineLarge is set here; every other style keeps Typography's defaults.
        val rangeSelectionMonthSubheadTypography = Typography(
            headlineLarge = TextStyle(
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.5.sp
            )
        )
        MaterialTheme(typography = rangeSelectionMonthSubheadTypography) {
            DatePicker(
                state = datePickerState,
                showModeToggle = false
            )
        }
    }
}

private fun convertMillisToDate(millis: Long): String {
    val formatter = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
    // GMT matches the picker's UTC milliseconds, so a day's midnight formats to that same day
    // whatever the device time zone is.
    formatter.timeZone = TimeZone.getTimeZone("GMT")
    return formatter.format(Date(millis))
}

private fun convertDateToMillis(date: String): Long {
    val formatter = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
    formatter.timeZone = TimeZone.getTimeZone("GMT")
    // An unparsable string yields 0L instead of throwing, and the picker then starts from that
    // value.
    return try {
        val parsed = formatter.parse(date)
        parsed?.time ?: 0L
    } catch (e: ParseException) {
        0L
    }
}
