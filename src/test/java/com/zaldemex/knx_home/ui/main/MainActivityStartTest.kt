/*
 * Checks MainActivity's first launch: Home in fragment_container showing its no-group layout, the
 * toolbar's connection_dot item, the drawer header's version text, and a default night mode
 * matching isNight(). It then re-creates the activity and compares the process lifecycle's
 * observer count before and after, so the destroyed activity does not stay registered.
 */
package com.zaldemex.knx_home.ui.main

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView
import com.zaldemex.knx_home.MainActivityTest
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.launchMainActivity
import com.zaldemex.knx_home.recreateMainActivity
import com.zaldemex.knx_home.waitFor
import com.zaldemex.knx_home.ui.fragments.home.HomeFragment
import com.zaldemex.knx_home.utils.isNight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest : MainActivityTest() {

    @Test
    fun startsWithHomeScreenToolbarAndDrawerHeader() {
        val activity = launchMainActivity()

        val home = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assert(home is HomeFragment)
        // Room delivers the empty group list on its own thread
        waitFor("no-group layout") { home!!.requireView().findViewById<View>(R.id.no_group_layout).visibility == View.VISIBLE }
        assertNotNull(activity.findViewById<MaterialToolbar>(R.id.topAppBar).menu.findItem(R.id.connection_dot))
        val header = activity.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        assertEquals("Alpha Version 0.1.4", header.findViewById<TextView>(R.id.versionNumber).text)
        // Launch sets the default night mode from isNight(): MODE_NIGHT_YES at night,
        // MODE_NIGHT_NO otherwise.
        assertEquals(
            if (isNight()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO,
            AppCompatDelegate.getDefaultNightMode()
        )

        // a re-created activity replaces the destroyed one as the process lifecycle's observer
        val processLifecycle = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // A count one higher after recreateMainActivity would mean the destroyed activity's
        // observer was still registered.
        val observers = processLifecycle.observerCount
        recreateMainActivity()
        assertEquals(observers, processLifecycle.observerCount)
    }
}
