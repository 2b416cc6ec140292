/*
 * Drags the first of three stored switch rows, A, B and C, to below the third using synthetic
 * touch events on the group page's list. It then checks that the stored datapoints and the
 * adapter's list both end up in the order B, C, A, with their orders still 1 to 3. The group's
 * LiveData is kept observed so that its value follows Room's writes.
 */
package com.zaldemex.knx_home.ui.fragments.home.group

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.zaldemex.knx_home.MainActivityTest
import com.zaldemex.knx_home.idleMain
import com.zaldemex.knx_home.model.KnxDataPointType
import com.zaldemex.knx_home.model.KnxObject
import com.zaldemex.knx_home.ui.fragments.home.groupPage
import com.zaldemex.knx_home.ui.fragments.home.groupsDao
import com.zaldemex.knx_home.ui.fragments.home.launchWithGroup
import com.zaldemex.knx_home.ui.fragments.home.row
import com.zaldemex.knx_home.ui.fragments.home.rows
import com.zaldemex.knx_home.ui.fragments.home.watched
import com.zaldemex.knx_home.waitFor
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GroupFragmentTest : MainActivityTest() {

    @Test
    fun draggingRowSavesOrderOfNewPositionsWhenDropped() {
        val datapoints = listOf("A", "B", "C").mapIndexed { index, name ->
            KnxObject(name = name, order = index + 1, objectType = KnxDataPointType.ONE_BIT_GENERIC_SWITCH, groupAddress1 = "1/1/$index")
        }
        val activity = launchWithGroup("Living", *datapoints.toTypedArray())
        val stored = activity.groupsDao.getGroupWithDataPoints(1).watched()
        waitFor("rows") { activity.groupPage.mAdapter.currentList.size == 3 }

        val rows = activity.rows
        val x = rows.width / 2f
        var y = (activity.row(0).top + activity.row(0).bottom) / 2f
        val down = SystemClock.uptimeMillis()
        // touch reads x and y each time it is called. Every event therefore carries the finger's
        // current position, and each event is followed by 20 ms of idle time.
        fun touch(action: Int) {
            rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        touch(MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val target = activity.row(2).bottom.toFloat()
        // Steps of 10 pixels carry the finger from row 0's centre to row 2's bottom edge, which
        // takes A past both B and C.
        while (y < target) { y += 10f; touch(MotionEvent.ACTION_MOVE) }
        touch(MotionEvent.ACTION_UP)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        waitFor("orders saved") { stored.value!!.knxObjects.sortedBy { it.order }.map { it.name } == listOf("B", "C", "A") }
        // Sorting the stored orders checks that they are still exactly 1, 2 and 3 after the
        // reshuffle, with no gap and no duplicate.
        assertEquals(listOf(1, 2, 3), stored.value!!.knxObjects.map { it.order!! }.sorted())
        waitFor("rows follow") { activity.groupPage.mAdapter.currentList.map { it.name } == listOf("B", "C", "A") }
        idleMain()
    }
}
