/*
 * Checks two rules of the KNX code against a KnxIpInterfaceStandIn: an unanswered group read is
 * sent at most twice even when asked for twice, and a write for an object of type NONE does not
 * reach the bus while a typed one does.
 */
package com.zaldemex.knx_home.knx

import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.knx.handler.KNXHandler
import com.zaldemex.knx_home.model.KnxDataPointType
import com.zaldemex.knx_home.model.KnxObject
import com.zaldemex.knx_home.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KnxRulesTest : StandInTest() {

    @Test
    fun unansweredReadIsTriedUpToTheRetryLimitAndQueuedOnce() {
        // no device answers 3/0/1; the second read is asked for while the first still waits in the queue
        val handler = KNXHandler(KnxConnection, KnxObject(objectType = KnxDataPointType.DISPLAY_ONE_BIT_GENERIC, groupStatusAddress1 = "3/0/1"))
        // Both reads are asked for before any interface exists, so both meet the queue while no
        // link is up.
        handler.readValue()
        handler.readValue()
        val bus = standIn()
        launch()
        waitFor("the read and its retry", 15_000) { bus.groupReads("3/0/1") == 2 }
        Thread.sleep(4_000) // a further try would follow within the response timeout (3 s)
        assertEquals(2, bus.groupReads("3/0/1"))
    }

    @Test
    fun objectOfNoKnownTypeIsNotWritten() {
        val bus = standIn()
        waitForDot(launch(), R.color.material_green_900, "connected")
        KnxConnection.writeToKNX(KnxObject(objectType = KnxDataPointType.NONE, groupAddress1 = "4/0/1"), "true")
        KnxConnection.writeToKNX(KnxObject(objectType = KnxDataPointType.ONE_BIT_GENERIC_SWITCH, groupAddress1 = "4/0/2"), "true")
        // Checked without waiting, so these assertions rely on writeToKNX having delivered the
        // typed write when it returns.
        assertNull(bus.value("4/0/1"))
        assertEquals(1, bus.value("4/0/2")!!.single().toInt())
    }
}
