package com.zaldemex.knx_home.knx

import android.graphics.PorterDuffColorFilter
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.zaldemex.knx_home.MainActivityTest
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.data.local.AppDatabase
import com.zaldemex.knx_home.databinding.ItemGroupDataPointBinding
import com.zaldemex.knx_home.idleMain
import com.zaldemex.knx_home.launchMainActivity
import com.zaldemex.knx_home.model.Group
import com.zaldemex.knx_home.model.KnxObject
import com.zaldemex.knx_home.model.State
import com.zaldemex.knx_home.ui.main.MainActivity
import com.zaldemex.knx_home.waitFor
import knxip.KnxIpInterfaceStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment

/**
 * Base of the tests that run the app's KNX code against stand-in interfaces on loopback. KnxConnection
 * outlives a test, so each test ends by destroying its activity (and with it the activity's and its
 * fragments' observers of KnxConnection) and by stopping its stand-ins, which drops the link.
 */
abstract class StandInTest : MainActivityTest() {
    private val standIns = mutableListOf<KnxIpInterfaceStandIn>()

    /** Starts a stand-in on 127.0.0.1 (a free port by default) and points the app's preferences at it. */
    fun standIn(port: Int = 0) = KnxIpInterfaceStandIn("127.0.0.1", port).also {
        standIns += it
        pointAt(it.endpoint().port)
    }

    /**
     * The port is stored as a string. commit writes it before this returns, so the next connect
     * reads it.
     */
    fun pointAt(port: Int) = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        .edit().putString("knx_remote_ip", "127.0.0.1").putString("knx_remote_port", "$port").commit()

    /** Launches MainActivity once KnxConnection's lost values are delivered; the activity is destroyed after the test. */
    fun launch(): MainActivity {
        idleMain()
        // These LiveData outlive the test; any value lost while the looper was emptied is
        // delivered before the activity observes them.
        KnxConnection.run { listOf(connectedState, errors, foundKnxDevices) }.forEach(::deliverLostPost)
        return launchMainActivity()
    }

    /** Reads that earlier tests' rows queued while no interface was set would otherwise be tried first. */
    @Before
    fun dropQueuedReads() {
        (KnxConnection::class.java.getDeclaredField("readDatapoints").apply { isAccessible = true }
            .get(null) as MutableCollection<*>).clear()
    }

    @After
    fun stopActivityAndStandIns() {
        // with no interface stored, the reconnect job that follows fails at once instead of timing out
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit()
        // The activity goes first, so its observers are gone before the link drops.
        destroyMainActivity()
        standIns.forEach { it.close() }
        // The next test starts with the state anywhere but Success.
        waitFor("the link to drop") { KnxConnection.connectedState.value !is State.Success }
    }

    /**
     * KnxConnection's LiveData outlive the main looper, which Robolectric empties between tests: a value
     * posted by the reconnect job in between would be lost with the message that delivers it, and the
     * LiveData would post nothing more. Once the messages posted since then are delivered, a value still
     * pending was lost, and its message is posted again here.
     */
    private fun deliverLostPost(liveData: LiveData<*>) {
        fun field(name: String) = LiveData::class.java.getDeclaredField(name).apply { isAccessible = true }
        // NOT_SET is LiveData's marker for "nothing pending". Any other value means a post was
        // made and its runnable never ran, which identity comparison detects.
        if (field("mPendingData").get(liveData) !== field("NOT_SET").get(null))
            // Reposts LiveData's own runnable, which delivers the pending value and resets it to
            // NOT_SET.
            Handler(Looper.getMainLooper()).post(field("mPostValueRunnable").get(liveData) as Runnable)
    }

    fun color(id: Int) = ContextCompat.getColor(RuntimeEnvironment.getApplication(), id)

    /**
     * Null while the dot has no PorterDuff filter, and null never equals a color.
     */
    fun dotColor(activity: MainActivity) = (activity.findViewById<MaterialToolbar>(R.id.topAppBar).menu
        .findItem(R.id.connection_dot).icon.colorFilter as? PorterDuffColorFilter)?.color

    fun waitForDot(activity: MainActivity, colorId: Int, what: String, timeoutMs: Long = 15_000) =
        waitFor(what, timeoutMs) { dotColor(activity) == color(colorId) }

    /** Puts one group with these datapoints (in this order) into the app's database. */
    fun putGroup(vararg datapoints: KnxObject) = runBlocking {
        val dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getGroupsDao()
        // Every datapoint below is tied to this group uid 1.
        dao.addGroup(Group(1, "Room"))
        // Position decides id, group and order: the first datapoint gets id 1 and order 0.
        dao.addDatapoints(datapoints.mapIndexed { i, it -> it.copy(id = i + 1, groupId = 1, order = i) })
    }

    /** The row of the group page that shows the datapoint with this name, once it is bound. */
    fun row(activity: MainActivity, name: String): ItemGroupDataPointBinding {
        var found: ItemGroupDataPointBinding? = null
        // Only rows the RecyclerView has laid out are searched; a missing list counts as zero
        // rows.
        waitFor("row $name") {
            val list = activity.findViewById<RecyclerView>(R.id.dataPointsRecyclerView)
            found = (0 until (list?.childCount ?: 0)).map { ItemGroupDataPointBinding.bind(list.getChildAt(it)) }
                .find { it.datapointName.text == name }
            found != null
        }
        // Non-null here, because waitFor returns only once a row was found and fails otherwise.
        return found!!
    }
}
