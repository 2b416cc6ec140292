package com.zaldemex.knx_home

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.zaldemex.knx_home.data.local.AppDatabase
import com.zaldemex.knx_home.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Base of the tests that launch MainActivity: the activity is destroyed after each test, so that its
 * observers take no late result of this test's background work into the next test.
 */
abstract class MainActivityTest {
    @After
    fun destroyMainActivity() {
        // Errors from an activity that is already torn down are ignored, so the reference is
        // always cleared.
        mainController?.let { runCatching { it.pause().stop().destroy() } }
        mainController = null
    }
}

/** The last launched MainActivity; it follows recreations, such as a night mode change. */
var mainController: ActivityController<MainActivity>? = null

/**
 * Robolectric keeps one class loader for all tests, so the database singleton of an earlier test
 * is dropped, and its activity destroyed so that it no longer observes app-wide state, before
 * MainActivity starts with a fresh application and database.
 */
fun launchMainActivity(intent: Intent? = null): MainActivity {
    // Idling first lets it finish a recreation that this test's application start (night mode) began.
    mainController?.let { runCatching { idleMain(); it.pause().stop().destroy() } }
    // Clears AppDatabase's private singleton so getInstance builds a database for this test's
    // application.
    AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    // Starts the provider that initializes ProcessLifecycleOwner for this application.
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
    mainController = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    // Lets the work posted during startup run before the activity is returned.
    idleMain()
    return mainController!!.get()
}

/** Re-creates MainActivity with its saved state, as a rotation does. */
fun recreateMainActivity(): MainActivity = mainController!!.recreate().get().also { idleMain() }

/**
 * Runs only the messages that are due now on the main looper.
 */
fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until the condition holds, while Room and the KNX code work on their threads. */
fun waitFor(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
    // The condition is checked after each idle, so a condition met on the last pass still passes.
    // With the default, that is up to 10 s in about 20 ms steps.
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        idleMain()
        if (condition()) return
        // fail throws, which is the only other way out of the loop.
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        // Sleeps so Room and the KNX threads make progress between idles.
        Thread.sleep(20)
    }
}
