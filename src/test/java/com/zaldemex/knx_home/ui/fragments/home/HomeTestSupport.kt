package com.zaldemex.knx_home.ui.fragments.home

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.leinardi.android.speeddial.FabWithLabelView
import com.leinardi.android.speeddial.SpeedDialView
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.data.local.AppDatabase
import com.zaldemex.knx_home.data.local.dao.GroupsDao
import com.zaldemex.knx_home.idleMain
import com.zaldemex.knx_home.launchMainActivity
import com.zaldemex.knx_home.model.DataPointDescriptionType
import com.zaldemex.knx_home.model.Group
import com.zaldemex.knx_home.model.KnxDataPointType
import com.zaldemex.knx_home.model.KnxObject
import com.zaldemex.knx_home.ui.fragments.home.group.GroupFragment
import com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.GroupEditDatapointDialogFragment
import com.zaldemex.knx_home.ui.main.MainActivity
import com.zaldemex.knx_home.waitFor
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/**
 * The cast throws when the container holds another screen, such as settings, so call this only
 * while the home screen is shown.
 */
val MainActivity.home get() = supportFragmentManager.findFragmentById(R.id.fragment_container) as HomeFragment
val MainActivity.groupsDao: GroupsDao get() = AppDatabase.getInstance(this).getGroupsDao()
val MainActivity.tabs get() = home.requireView().findViewById<TabLayout>(R.id.tab_layout)
/**
 * first() throws until a group page is attached, so callers wait for one before using this. With
 * several groups it returns whichever page the child manager lists first.
 */
val MainActivity.groupPage get() = home.childFragmentManager.fragments.filterIsInstance<GroupFragment>().first()

/**
 * Keeps Room's transaction thread busy for a moment, as an earlier write does, so that a dialog's
 * save is still queued when the dialog closes.
 */
fun MainActivity.busyRoom() = AppDatabase.getInstance(this).transactionExecutor.execute { Thread.sleep(300) }

/** Keeps a Room LiveData active so its value follows the stored rows. */
fun <T> LiveData<T>.watched(): LiveData<T> = apply { observeForever {} }

/** The dialog fragment shown under the tag, whichever fragment manager opened it. */
inline fun <reified T : DialogFragment> MainActivity.dialog(tag: String): T {
    // DialogFragment.show commits asynchronously, so the fragment appears a moment after the
    // click. The type check also keeps a different fragment under the same tag from passing.
    waitFor("dialog $tag") {
        (supportFragmentManager.findFragmentByTag(tag) ?: home.childFragmentManager.findFragmentByTag(tag)) is T
    }
    return (supportFragmentManager.findFragmentByTag(tag) ?: home.childFragmentManager.findFragmentByTag(tag)) as T
}

/**
 * Idling runs the work the click posted before the next assertion. type does not idle, since
 * setText needs no posted work.
 */
fun View.click(id: Int) { findViewById<View>(id).performClick(); idleMain() }
fun View.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)
fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

fun MainActivity.speedDialAction(actionId: Int) {
    val speedDial = home.requireView().findViewById<SpeedDialView>(R.id.home_fab)
    // The actions are only laid out once the dial is open, so it is opened and idled before the
    // lookup.
    speedDial.open()
    idleMain()
    speedDial.findViewById<FabWithLabelView>(actionId).fab.performClick()
    idleMain()
}

/** Starts the home screen with one stored group holding the given datapoints, its page shown. */
fun launchWithGroup(name: String, vararg datapoints: KnxObject): MainActivity {
    val activity = launchMainActivity()
    runBlocking {
        // The group is inserted before its datapoints so they point at an existing row.
        activity.groupsDao.addGroup(Group(name = name))
        // This mutates the passed objects. Every datapoint is tied to id 1, the id a fresh
        // database is expected to give its first group.
        datapoints.forEach { activity.groupsDao.addDatapoint(it.apply { groupId = 1 }) }
    }
    waitFor("group page") { activity.home.childFragmentManager.fragments.any { it is GroupFragment } }
    return activity
}

val MainActivity.rows get() = groupPage.requireView().findViewById<RecyclerView>(R.id.dataPointsRecyclerView)
/**
 * This throws when the row is not laid out yet, so wait for the adapter to hold that many rows
 * first.
 */
fun MainActivity.row(position: Int): View = rows.findViewHolderForAdapterPosition(position)!!.itemView
fun MainActivity.datapointDialog() = dialog<GroupEditDatapointDialogFragment>(GroupEditDatapointDialogFragment.TAG)

/** Picks the type from the dialog's dropdown list as a tap on its row does. */
fun View.chooseType(type: KnxDataPointType) {
    val dropdown = findViewById<AutoCompleteTextView>(R.id.datapoint_type_dropdown)
    dropdown.showDropDown()
    idleMain()
    // first() throws when the dropdown does not offer the type.
    val position = (0 until dropdown.adapter.count)
        .first { (dropdown.adapter.getItem(it) as DataPointDescriptionType).datapointType == type }
    // The popup list is not exposed by AutoCompleteTextView, so its private field is read
    // reflectively.
    val popup = AutoCompleteTextView::class.java.getDeclaredField("mPopup")
        .apply { isAccessible = true }.get(dropdown) as ListPopupWindow
    val list = popup.listView!!
    // getChildAt indexes the visible children and is null for a row that is not laid out. The
    // adapter view keeps the click going through in that case.
    list.performItemClick(list.getChildAt(position) ?: list.adapter.getView(position, null, list), position, position.toLong())
    idleMain()
}

/** Opens the row's options menu and taps its edit entry. */
fun MainActivity.editRow(position: Int) {
    row(position).click(R.id.btnOptions)
    // The menu is never really drawn under Robolectric, so the edit item is fed straight to the
    // listener the row set.
    val popup = ShadowPopupMenu.getLatestPopupMenu()
    shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.action_edit))
    idleMain()
}
