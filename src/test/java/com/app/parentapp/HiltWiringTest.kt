package com.app.parentapp

import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.app.parentapp.viewmodels.AirshipViewModel
import com.app.parentapp.viewmodels.AppCodeScreenViewModel
import com.app.parentapp.viewmodels.EditionsViewModel
import com.app.parentapp.viewmodels.KioskScreenViewModel
import com.app.parentapp.viewmodels.ReaderSdkViewModel
import com.app.parentapp.viewmodels.SettingsScreenViewModel
import com.sollario.livesdk.ui.shared.AdViewModel
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.managers.ActivityComponentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HiltWiringTest {

    private val viewModelClasses = listOf(
        AppCodeScreenViewModel::class.java, SettingsScreenViewModel::class.java,
        ReaderSdkViewModel::class.java, AirshipViewModel::class.java, AdViewModel::class.java,
        KioskScreenViewModel::class.java, EditionsViewModel::class.java
    )

    /**
     * What hilt-android's HiltViewModelFactory.createInternal does for an activity: the activity
     * component (built through the application's component) hands out the keys and the builder.
     */
    private fun hiltProvider(activity: ComponentActivity): ViewModelProvider {
        val component = ActivityComponentManager(activity).generatedComponent()
        val creator = EntryPoints.get(component, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint::class.java)
        assertTrue(viewModelClasses.all { creator.viewModelKeys[it] == true })
        return ViewModelProvider(activity, HiltViewModelFactory(creator.viewModelKeys, SavedStateViewModelFactory(), creator.viewModelComponentBuilder))
    }

    @Test
    fun eachViewModelIsBuiltThroughItsKeptFactoryOncePerOwner() {
        val first = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val second = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        val firstModels = viewModelClasses.map { hiltProvider(first)[it] }
        val secondModels = viewModelClasses.map { hiltProvider(second)[it] }

        assertEquals(viewModelClasses, firstModels.map { it.javaClass })
        viewModelClasses.forEachIndexed { i, type ->
            assertSame(firstModels[i], hiltProvider(first)[type])
            assertNotSame(firstModels[i], secondModels[i])
        }
    }
}
