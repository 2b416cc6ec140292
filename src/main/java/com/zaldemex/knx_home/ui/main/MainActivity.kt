/*
 * Runs the main screen: a toolbar with a theme toggle and a connection indicator, a navigation
 * drawer that swaps the home and settings fragments into one container, and the startup of the KNX
 * connection. onCreate wires the toolbar and drawer listeners, shows the home fragment, registers
 * with the process lifecycle and caches the indicator menu item before calling initKnx, whose
 * observers tint that item. When opened by a view intent whose data starts with the expected
 * prefix, it loads a backup through the view model and asks the user before importing it.
 */
package com.zaldemex.knx_home.ui.main

import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.databinding.ActivityMainBinding
import com.zaldemex.knx_home.knx.KnxConnection
import com.zaldemex.knx_home.model.State
import com.zaldemex.knx_home.ui.fragments.home.HomeFragment
import com.zaldemex.knx_home.ui.fragments.settings.SettingsFragment
import com.zaldemex.knx_home.utils.showToast
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(),
    NavigationView.OnNavigationItemSelectedListener, LifecycleObserver {

    /**
     * Supplied lazily by the viewModels delegate, so the same instance is kept across
     * configuration changes such as the theme switch below.
     */
    override val mViewModel: MainViewModel by viewModels()
    override fun getViewBinding() = ActivityMainBinding.inflate(layoutInflater)

    /**
     * Assigned in onCreate before initKnx runs; the connection observers read it, and touching it
     * before assignment would throw.
     */
    private lateinit var connectionDot: MenuItem

    // Only the first connection error is shown as a toast
    private var errorShown = false

    override fun onCreate(savedInstanceState: Bundle?) {

        setTheme(R.style.AppTheme) // usually called before super.onCreate()
        super.onCreate(savedInstanceState)
        // The findViewById calls below only resolve once the binding's root is the content view.
        setContentView(mViewBinding.root)

        findViewById<MaterialToolbar>(R.id.topAppBar).setNavigationOnClickListener {
            findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        }

        findViewById<MaterialToolbar>(R.id.topAppBar).setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_theme -> {
                    // Day mode forces night; any other state switches to battery-driven mode,
                    // which is dark only while power saving is on. The delegate recreates the
                    // activity when the effective mode changes, so onCreate runs again.
                    AppCompatDelegate.setDefaultNightMode(
                        if ((resources.configuration.uiMode and
                                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO
                        )
                            AppCompatDelegate.MODE_NIGHT_YES
                        else
                            AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
                    )
                    true
                }

                // Consumes taps on the indicator so they do nothing.
                R.id.connection_dot -> true

                else -> false
            }
        }

        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)

        // Runs on every onCreate, including recreation after a theme change, so the home fragment
        // replaces whatever fragment was restored.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, HomeFragment())
            .commit()

        // The process-wide lifecycle, not this activity's, drives the ON_START and ON_STOP
        // callbacks below, so they fire when the whole app enters or leaves the foreground. The
        // observer is removed in onDestroy.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        connectionDot = findViewById<MaterialToolbar>(R.id.topAppBar).menu.findItem(R.id.connection_dot)

        val versionNumber =
            findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<TextView>(R.id.versionNumber)
        versionNumber.text = "Alpha Version 0.1.4"

        // Must follow the connectionDot assignment above.
        initKnx()

        // verify if deeplink is valid and received from api
        if (intent?.action == Intent.ACTION_VIEW && "${intent?.data}".startsWith("https://api.home-app.example/")) {

            // The user cannot close this spinner; only the success or error branch dismisses it,
            // and a Loading state leaves it showing.
            val loadingDialog = MaterialDialog(this).customView(R.layout.loading_spinner)
                .noAutoDismiss().cancelable(false).cancelOnTouchOutside(false)
            loadingDialog.show()

            mViewModel.loadBackup("${intent?.data}").observe(this, {
                when (it) {
                    is State.Success -> {
                        loadingDialog.dismiss()
                        // The backup is imported only on the positive button; the negative button
                        // just closes the dialog.
                        val importDialog = MaterialDialog(this)
                            .title(R.string.import_warning_head)
                            .message(R.string.import_warning_body)
                            .positiveButton(R.string.import_warning_continue) { _ ->
                                mViewModel.importBackup(it.data)
                            }
                            .negativeButton(R.string.import_warning_cancel)
                        importDialog.show()
                    }
                    is State.Loading -> {
                    }
                    is State.Error -> {
                        loadingDialog.dismiss(); showToast(it.message)
                    }
                }
            })

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this activity from the process-wide lifecycle, which otherwise would keep a
        // reference to the destroyed activity.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    /**
     * Returns true for every item, so unknown ids still close the drawer and count as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_home -> {
                // Checking by index relies on home being the first menu item and settings the
                // second.
                findViewById<NavigationView>(R.id.nav_view).menu.getItem(0).isChecked = true

                supportFragmentManager.beginTransaction().replace(
                    R.id.fragment_container,
                    HomeFragment()
                )
                    .commit()
            }

            R.id.nav_settings -> {
                findViewById<NavigationView>(R.id.nav_view).menu.getItem(1).isChecked = true

                supportFragmentManager.beginTransaction().replace(
                    R.id.fragment_container,
                    SettingsFragment()
                )
                    .commit()
            }
        }

        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
    }

    private fun initKnx() {

        // Maps each connection state to a tint: loading yellow, error red, success dark green.
        // mutate keeps the tint from spreading to other users of the same drawable.
        KnxConnection.connectedState.observe(this, {
            when (it) {
                is State.Loading -> connectionDot.icon.mutate().setColorFilter(
                    resources.getColor(R.color.yellow), PorterDuff.Mode.SRC_IN
                )
                is State.Error -> connectionDot.icon.mutate().setColorFilter(
                    resources.getColor(R.color.red), PorterDuff.Mode.SRC_IN
                )
                is State.Success -> connectionDot.icon.mutate().setColorFilter(
                    resources.getColor(R.color.material_green_900), PorterDuff.Mode.SRC_IN
                )
            }
        })

        // Null values are skipped, and errorShown is a field, so it resets when the activity is
        // recreated and one more error can appear. For example,
        // "tuwien.auto.calimero.KNXException: timeout" is shown as "KNXException: timeout".
        KnxConnection.errors.observe(this, {
            if (!errorShown && it != null) {
                val text = it.replace("tuwien.auto.calimero.", "")
                Toast.makeText(this, text, Toast.LENGTH_LONG).show()
                errorShown = true
            }
        })
        // Launched after both observers are registered. GlobalScope runs it on the default
        // dispatcher, off the main thread, and it is not cancelled when this activity is
        // destroyed.
        GlobalScope.launch { KnxConnection.initialize() }

    }
}
