/*
 * Draws a single-line text field with an optional label above it, taking its colours from one
 * optional foreground colour string. The main InputTextField stacks the label and a fixed-height
 * Material 3 TextField in a column. It passes the value and the change callback straight through,
 * so the caller owns the text state. GetTextFieldColors turns the colour string into the field's
 * container and indicator colours, and picks selection colours by the system dark theme. The
 * shorter overload renames its parameters onto the main one and passes no label, so the label
 * default of an empty string applies and no label is drawn.
 */
package com.app.parentapp.screens.settings.account

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.app.parentapp.R

/**
 * The field holds no state of its own: it shows only inputValue and reports edits through
 * onValueChange, so typed text appears only after the caller stores the new value and recomposes
 * with it.
 */
@Composable
fun InputTextField(
    modifier: Modifier,
    inputValue: TextFieldValue,
    label: String = "",
    textStyle: TextStyle = MaterialTheme.typography.bodySmall,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text),
    isPassword: Boolean = false,
    placeHolder: String,
    placeHolderColor: Color = Color(0xFF9DA0A4),
    labelColor: Color = Color(0xFFFFFFFF),
    leadingIcon: ImageVector? = null,
    trailingIcon: ImageVector? = null,
    foreGroundColor: String = "",
    onValueChange: (TextFieldValue) -> Unit
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // label
        if (label.isNotEmpty()) {
            // The label copies the field's text style and swaps only the colour, so the label and
            // the input share font and size.
            val labelTextStyle = textStyle.copy(color = labelColor)
            Text(
                text = label,
                style = labelTextStyle, modifier = Modifier.padding(
                    bottom = 2.dp
                )
            )
        }
        // The height is fixed at 50dp and singleLine is set, so long text scrolls sideways rather
        // than growing the field. isPassword only masks the text on screen, and onValueChange
        // still receives the plain value.
        TextField(
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth(),
            value = inputValue,
            onValueChange = onValueChange,
            textStyle = textStyle,
            singleLine = true,

            shape = RectangleShape,
            placeholder = {
                Text(
                    text = placeHolder, style = textStyle.copy(
                        color = placeHolderColor,
                    )
                )
            },
            visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
            keyboardOptions = keyboardOptions,
            colors = GetTextFieldColors(foreGroundColor)
        )

    }
}

/**
 * A blank string, whether empty or whitespace only, gives white containers and a black focus
 * indicator. Any other string is parsed as a colour, and parseColor throws
 * IllegalArgumentException for text it cannot read.
 */
@Composable
fun GetTextFieldColors(foreGroundColor: String): TextFieldColors {
    val textColor = if (foreGroundColor.isBlank()) {
        Color.White
    } else {
        Color(android.graphics.Color.parseColor(foreGroundColor))
    }
    val labelColor = if (foreGroundColor.isBlank()) {
        Color.White
    } else {
        Color(android.graphics.Color.parseColor(foreGroundColor))
    }
    val focusedColor = if (foreGroundColor.isBlank()) {
        Color.Black
    } else {
        Color(android.graphics.Color.parseColor(foreGroundColor))
    }

    // In dark theme the selection handle takes the app's dark grey resource over a light grey
    // highlight; otherwise the Material default selection colours are kept.
    val textSelectionColors = if (isSystemInDarkTheme()) {
        TextSelectionColors(
            handleColor = colorResource(id = R.color.ps_theme_darkGrey),
            backgroundColor = Color.LightGray
        )
    } else {
        TextFieldDefaults.colors().textSelectionColors
    }

    // Text and cursor stay black whatever string is given, so a colour changes only the containers
    // and the focused underline. For example, "#FF0000" gives red backgrounds when focused and
    // unfocused, a red focused indicator and black text.
    return TextFieldDefaults.colors().copy(
        focusedTextColor = Color.Black,
        unfocusedTextColor = Color.Black,
        focusedContainerColor = textColor,
        unfocusedContainerColor = labelColor,
        cursorColor = Color.Black,
        textSelectionColors = textSelectionColors,
        focusedIndicatorColor = focusedColor
    )
}

/** The form the login and paper-code pages call: value, placeholder and foreground colour. */
@Composable
fun InputTextField(
    modifier: Modifier,
    value: TextFieldValue,
    textStyle: TextStyle = MaterialTheme.typography.bodySmall,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text),
    isPassword: Boolean = false,
    placeholder: String,
    foregroundColor: String = "",
    onValueChange: (TextFieldValue) -> Unit
) = InputTextField(
    modifier = modifier,
    inputValue = value,
    textStyle = textStyle,
    keyboardOptions = keyboardOptions,
    isPassword = isPassword,
    placeHolder = placeholder,
    foreGroundColor = foregroundColor,
    onValueChange = onValueChange
)
