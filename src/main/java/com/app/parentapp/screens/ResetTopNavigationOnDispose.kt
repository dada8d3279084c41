/*
 * When the effect is disposed, this tells AppController that the settings page is closed. It does
 * so only if resetTopNavigation reads true at that moment.
 */
package com.app.parentapp.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import com.app.parentapp.controllers.AppController

internal class ResetTopNavigationOnDispose(

    private val resetTopNavigation: State<Boolean?>

): DisposableEffectResult
{
    override fun dispose()
    {
        if(resetTopNavigation.value == true)
        {
            AppController.settingsPageOpen(false)
        }
    }
}
