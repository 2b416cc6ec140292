package com.zaldemex.knx_home.knx.handler

import tuwien.auto.calimero.GroupAddress

/**
 * A listener registered with KnxConnection gets the bus messages sent to the addresses it
 * listens to.
 */
interface GroupAddressListener {
    /**
     * Decides by destination alone; source and telegram kind play no part.
     */
    fun listensTo(destination: GroupAddress): Boolean
}
