/*
 * Follows the toolbar's connection dot through a whole link cycle: red with no interface stored,
 * yellow while the stored port does not answer, green once a KnxIpInterfaceStandIn answers there,
 * red when it closes and green after it restarts. Only the first error shows a toast.
 */
package com.zaldemex.knx_home.knx

import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.waitFor
import java.net.DatagramSocket
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ConnectionTest : StandInTest() {

    @Test
    fun dotFollowsTheLinkAndOnlyTheFirstErrorIsShown() {
        val activity = launch()
        waitForDot(activity, R.color.red, "red with no interface stored")
        waitFor("the error toast") { ShadowToast.shownToastCount() == 1 }
        assertEquals("java.lang.NullPointerException", ShadowToast.getTextOfLatestToast())

        // Binding port 0 gets a free port; use closes the socket at once, so nothing answers there
        // until standIn starts on it.
        val port = DatagramSocket(InetSocketAddress("127.0.0.1", 0)).use { it.localPort }
        pointAt(port)
        waitForDot(activity, R.color.yellow, "yellow while connecting to an interface that does not answer")
        val interfaceDevice = standIn(port)
        waitForDot(activity, R.color.material_green_900, "green once the interface answers", 20_000)
        assertEquals(1, ShadowToast.shownToastCount())

        interfaceDevice.close()
        waitForDot(activity, R.color.red, "red when the link is lost")
        standIn(port)
        waitForDot(activity, R.color.material_green_900, "green after reconnecting")
    }
}
