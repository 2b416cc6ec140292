/*
 * Callback contract with one method for each telegram kind: a group write, a read request and a
 * read response.
 */
package com.zaldemex.knx_home.knx.client

import tuwien.auto.calimero.GroupAddress
import tuwien.auto.calimero.IndividualAddress
import tuwien.auto.calimero.process.ProcessCommunicator

/**
 * Receives group telegrams from KnxConnection; asdu is the telegram's raw application data.
 */
interface BusMessageListener {
    /**
     * Each method receives the sender's individual address and the destination group address, and
     * KNXHandler decodes asdu from writes and responses.
     */
    fun onGroupWrite(client: ProcessCommunicator?, source: IndividualAddress, destination: GroupAddress, asdu: ByteArray)

    fun onGroupRead(client: ProcessCommunicator?, source: IndividualAddress, destination: GroupAddress, asdu: ByteArray)

    fun onGroupReadResponse(client: ProcessCommunicator?, source: IndividualAddress, destination: GroupAddress, asdu: ByteArray)
}
