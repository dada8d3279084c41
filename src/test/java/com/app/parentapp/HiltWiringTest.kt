/*
 * Checks the app's Hilt wiring. Two created MainActivity instances share one SharedPrefsHelperImpl
 * but get separate config use cases. Inside a NavHost, hiltViewModel returns the same seven view
 * models each time one back stack entry recomposes, and different ones for another entry. The
 * Compose rule launches AppCodeActivity, whose content the second test replaces with a
 * two-destination NavHost. That test also checks that Hilt registers every class and that the
 * activity's default factory serves them outside navigation.
 */
package com.app.parentapp

import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.app.parentapp.activities.AppCodeActivity
import com.app.parentapp.util.SharedPrefsHelperImpl
import com.app.parentapp.viewmodels.AirshipViewModel
import com.app.parentapp.viewmodels.AppCodeScreenViewModel
import com.app.parentapp.viewmodels.EditionsViewModel
import com.app.parentapp.viewmodels.KioskScreenViewModel
import com.app.parentapp.viewmodels.ReaderSdkViewModel
import com.app.parentapp.viewmodels.SettingsScreenViewModel
import com.sollario.livesdk.ui.shared.AdViewModel
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HiltWiringTest {

    @get:Rule
    val compose = createAndroidComposeRule<AppCodeActivity>()

    /**
     * Same classes in the same order as allViewModels, since the test compares the two lists
     * element by element.
     */
    private val viewModelClasses = listOf(
        AppCodeScreenViewModel::class.java, SettingsScreenViewModel::class.java,
        ReaderSdkViewModel::class.java, AirshipViewModel::class.java, AdViewModel::class.java,
        EditionsViewModel::class.java, KioskScreenViewModel::class.java
    )

    /**
     * Each hiltViewModel call resolves against the composition's current ViewModelStoreOwner,
     * which inside a composable destination is that back stack entry.
     */
    @Composable
    private fun allViewModels(): List<ViewModel> = listOf(
        hiltViewModel<AppCodeScreenViewModel>(), hiltViewModel<SettingsScreenViewModel>(),
        hiltViewModel<ReaderSdkViewModel>(), hiltViewModel<AirshipViewModel>(),
        hiltViewModel<AdViewModel>(), hiltViewModel<EditionsViewModel>(),
        hiltViewModel<KioskScreenViewModel>()
    )

    @Test
    fun mainActivityGetsItsInjectedFieldsWithOneSharedPrefsHelper() {
        val controllers = List(2) { Robolectric.buildActivity(MainActivity::class.java).create() }
        val (first, second) = controllers.map { it.get() }

        assertTrue(first.sharedPrefsHelper is SharedPrefsHelperImpl)
        // The same helper in both activities shows it outlives a single activity, while the use
        // case is made afresh for each injection.
        assertSame(first.sharedPrefsHelper, second.sharedPrefsHelper)
        assertNotSame(first.getAppConfigResponseUseCase, second.getAppConfigResponseUseCase)
        controllers.forEach { it.destroy() }
    }

    @Test
    fun hiltViewModelGivesEachViewModelOncePerBackStackEntry() {
        // Each composition of a destination appends one list, so recompositions add entries.
        val first = mutableListOf<List<ViewModel>>()
        val second = mutableListOf<List<ViewModel>>()
        lateinit var nav: NavHostController
        compose.runOnUiThread {
            compose.activity.setContent {
                nav = rememberNavController()
                NavHost(nav, "first") {
                    composable("first") { first += allViewModels() }
                    composable("second") { second += allViewModels() }
                }
            }
        }
        compose.runOnIdle { nav.navigate("second") }
        // Popping back composes first again, which gives first its second list.
        compose.runOnIdle { nav.popBackStack() }
        compose.waitForIdle()

        assertEquals(viewModelClasses, first[0].map { it.javaClass })
        assertEquals(viewModelClasses, second[0].map { it.javaClass })
        // More than one list proves first was composed again after the pop; all lists being equal
        // shows its entry kept the same view models meanwhile.
        assertTrue(first.size > 1 && first.all { it == first[0] })
        first[0].zip(second[0]).forEach { (a, b) -> assertNotSame(a, b) }
        val keys = EntryPoints.get(compose.activity, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint::class.java).viewModelKeys
        // Hilt's map holds true for each class it can create, and all seven must be in it.
        assertTrue(viewModelClasses.all { keys[it] == true })
        // Outside a NavHost (as AppCodeScreen asks) the activity's default factory is Hilt's.
        val fromActivity = ViewModelProvider(compose.activity)[AppCodeScreenViewModel::class.java]
        // A second lookup returns the same instance, kept in the activity's own store.
        assertSame(fromActivity, ViewModelProvider(compose.activity)[AppCodeScreenViewModel::class.java])
    }
}
