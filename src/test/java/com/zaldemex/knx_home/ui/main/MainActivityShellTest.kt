/*
 * Robolectric tests of MainActivity's shell: the navigation drawer that swaps the fragment in
 * fragment_container, and the toolbar's theme action. navigateTo opens the drawer with the
 * toolbar's navigation button, picks a menu item, and calls settleDrawer after each step so the
 * drawer's open state can be asserted. The theme test takes the activity from mainController again
 * after each switch. A night-mode change re-creates the activity, so the old reference is no
 * longer the resumed one.
 */
package com.zaldemex.knx_home.ui.main

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView
import com.zaldemex.knx_home.MainActivityTest
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.idleMain
import com.zaldemex.knx_home.launchMainActivity
import com.zaldemex.knx_home.mainController
import com.zaldemex.knx_home.ui.fragments.home.HomeFragment
import com.zaldemex.knx_home.ui.fragments.settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityShellTest : MainActivityTest() {

    /**
     * The drawer must be open after the button click and closed after the item is chosen; either
     * assertion failing stops the test.
     */
    private fun MainActivity.navigateTo(itemId: Int) {
        val toolbar = findViewById<MaterialToolbar>(R.id.topAppBar)
        // The navigation button is found among the toolbar's children by a content description
        // equal to open_menu.
        toolbar.children.filterIsInstance<ImageButton>()
            .first { it.contentDescription == getString(R.string.open_menu) }.performClick()
        settleDrawer()
        assertTrue(findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START))
        // performIdentifierAction runs the item's selection as a tap would; the flag is 0.
        findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(itemId, 0)
        settleDrawer()
        assertFalse(findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START))
    }

    /** The drawer slides in computeScroll, which only drawing calls, so frames are drawn until it settles. */
    private fun MainActivity.settleDrawer() {
        val decor = window.decorView
        // The bitmap is sized to the decor view, and each draw into it lets the drawer run
        // computeScroll.
        val canvas = Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888))
        // 60 frames of 16 ms each advance the main looper by 960 ms in all, drawing after each
        // step.
        repeat(60) {
            shadowOf(mainLooper).idleFor(Duration.ofMillis(16))
            decor.draw(canvas)
        }
    }

    /**
     * After a theme change this is the re-created instance, not the one launchMainActivity
     * returned.
     */
    private fun resumedMainActivity() = mainController!!.get()

    @Test
    fun drawerSwitchesBetweenSettingsAndHome() {
        val activity = launchMainActivity()
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu

        activity.navigateTo(R.id.nav_settings)
        // fragment_container holds the current screen's fragment.
        val settings = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue(settings is SettingsFragment)
        assertNotNull((settings as SettingsFragment).findPreference("export_config"))
        // The drawer item for the shown screen is checked.
        assertTrue(menu.findItem(R.id.nav_settings).isChecked)

        activity.navigateTo(R.id.nav_home)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment)
        assertTrue(menu.findItem(R.id.nav_home).isChecked)
    }

    @Test
    fun themeActionSwitchesLightToNightThenToAuto() {
        launchMainActivity()
        // Light mode is forced first, so the first press starts from light whatever night state
        // the launch chose.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        idleMain()

        // Looked up on the resumed activity, since the mode change above may have re-created it.
        resumedMainActivity().findViewById<MaterialToolbar>(R.id.topAppBar).menu.performIdentifierAction(R.id.action_theme, 0)
        idleMain()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val night = resumedMainActivity()
        // The night bits of uiMode, masked with UI_MODE_NIGHT_MASK, must read night in the
        // re-created activity.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        // The re-created activity still shows Home.
        assertTrue(night.supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment)

        night.findViewById<MaterialToolbar>(R.id.topAppBar).menu.performIdentifierAction(R.id.action_theme, 0)
        idleMain()
        // A second press goes from night to MODE_NIGHT_AUTO_BATTERY, and Home stays in place.
        assertEquals(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY, AppCompatDelegate.getDefaultNightMode())
        assertTrue(resumedMainActivity().supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment)
    }
}
