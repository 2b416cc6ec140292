package com.zaldemex.knx_home.knx.handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.orhanobut.logger.Logger
import com.zaldemex.knx_home.knx.KnxConnection
import com.zaldemex.knx_home.knx.client.BusMessageListener
import com.zaldemex.knx_home.model.KnxObject
import tuwien.auto.calimero.GroupAddress
import tuwien.auto.calimero.IndividualAddress
import tuwien.auto.calimero.KNXException
import tuwien.auto.calimero.datapoint.StateDP
import tuwien.auto.calimero.dptxlator.DPTXlatorBoolean
import tuwien.auto.calimero.dptxlator.TranslatorTypes
import tuwien.auto.calimero.process.ProcessCommunicator

/**
 * Follows the status address of one object: values written to it or read from it are decoded with
 * the object's status DPT and posted to receivedData, as "true"/"false" for 1-bit types and as a
 * plain number for the others.
 */
class KNXHandler(private val connection: KnxConnection, knxObject: KnxObject) :
    GroupAddressListener, BusMessageListener {

    /**
     * Read once here, so a later change of the object's status DPT needs a new handler.
     */
    private val dptId = connection.getDptIdFromKnxObject(knxObject, "STATUS")

    // One datapoint per handler, so repeated reads of it are queued only once.
    private val datapoint = StateDP(GroupAddress(knxObject.groupStatusAddress1), knxObject.name, 0, dptId)

    private val _receivedData = MutableLiveData<String>()
    val receivedData: LiveData<String> get() = _receivedData

    /**
     * Only the status address counts, not the object's other addresses.
     */
    override fun listensTo(destination: GroupAddress) = destination == datapoint.mainAddress

    override fun onGroupWrite(client: ProcessCommunicator?, source: IndividualAddress, destination: GroupAddress, asdu: ByteArray) {
        postValue(asdu)
    }

    /**
     * A read request carries no value, so there is nothing to post.
     */
    override fun onGroupRead(client: ProcessCommunicator?, source: IndividualAddress, destination: GroupAddress, asdu: ByteArray) {
    }

    override fun onGroupReadResponse(client: ProcessCommunicator?, source: IndividualAddress, destination: GroupAddress, asdu: ByteArray) {
        postValue(asdu)
    }

    fun readValue() {
        connection.readDatapoint(datapoint)
    }

    private fun postValue(asdu: ByteArray) {
        try {
            // Throws KNXException for an unknown dptId or for data that does not fit the type.
            // Nothing is posted then, and receivedData keeps its last value.
            val translator = TranslatorTypes.createTranslator(dptId, *asdu)
            // postValue works from the bus thread, but values arriving before the main thread runs
            // collapse into the last one. numericValue is a Double, so 21 shows as "21.0".
            _receivedData.postValue(
                if (translator is DPTXlatorBoolean) translator.valueBoolean.toString()
                else translator.numericValue.toString()
            )
        } catch (e: KNXException) {
            Logger.e("Cannot decode the value of %s: %s", datapoint.mainAddress, e.message)
        }
    }
}
