package com.zaldemex.knx_home.ui.fragments.home

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import com.google.android.material.tabs.TabLayout
import com.leinardi.android.speeddial.FabWithLabelView
import com.leinardi.android.speeddial.SpeedDialView
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.data.local.AppDatabase
import com.zaldemex.knx_home.data.local.dao.GroupsDao
import com.zaldemex.knx_home.idleMain
import com.zaldemex.knx_home.launchMainActivity
import com.zaldemex.knx_home.model.Group
import com.zaldemex.knx_home.model.KnxObject
import com.zaldemex.knx_home.ui.fragments.home.group.GroupFragment
import com.zaldemex.knx_home.ui.main.MainActivity
import com.zaldemex.knx_home.waitFor
import kotlinx.coroutines.runBlocking

val MainActivity.home get() = supportFragmentManager.findFragmentById(R.id.fragment_container) as HomeFragment
val MainActivity.groupsDao: GroupsDao get() = AppDatabase.getInstance(this).getGroupsDao()
val MainActivity.tabs get() = home.requireView().findViewById<TabLayout>(R.id.tab_layout)
val MainActivity.groupPage get() = home.childFragmentManager.fragments.filterIsInstance<GroupFragment>().first()

/** Keeps a Room LiveData active so its value follows the stored rows. */
fun <T> LiveData<T>.watched(): LiveData<T> = apply { observeForever {} }

/** The dialog fragment shown under the tag, whichever fragment manager opened it. */
inline fun <reified T : DialogFragment> MainActivity.dialog(tag: String): T {
    waitFor("dialog $tag") {
        (supportFragmentManager.findFragmentByTag(tag) ?: home.childFragmentManager.findFragmentByTag(tag)) is T
    }
    return (supportFragmentManager.findFragmentByTag(tag) ?: home.childFragmentManager.findFragmentByTag(tag)) as T
}

fun View.click(id: Int) { findViewById<View>(id).performClick(); idleMain() }
fun View.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)
fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

fun MainActivity.speedDialAction(actionId: Int) {
    val speedDial = home.requireView().findViewById<SpeedDialView>(R.id.home_fab)
    speedDial.open()
    idleMain()
    speedDial.findViewById<FabWithLabelView>(actionId).fab.performClick()
    idleMain()
}

/** Starts the home screen with one stored group holding the given datapoints, its page shown. */
fun launchWithGroup(name: String, vararg datapoints: KnxObject): MainActivity {
    val activity = launchMainActivity()
    runBlocking {
        activity.groupsDao.addGroup(Group(name = name))
        datapoints.forEach { activity.groupsDao.addDatapoint(it.apply { groupId = 1 }) }
    }
    waitFor("group page") { activity.home.childFragmentManager.fragments.any { it is GroupFragment } }
    return activity
}
