/*
 * Keeps one tunneling connection to a KNX bus and publishes its state, traffic and errors through
 * LiveData. connect opens the link from the saved IP and port, wraps it in a process communicator
 * and starts a fixed-delay job that sends one queued group read per run. Any failure releases
 * everything and, once initialized, schedules a timed reconnect. Writes go straight through the
 * communicator with one retry. Incoming group telegrams are posted to the monitor and handed to
 * matching listeners on the scheduler's threads, which only initialize creates, so it must run
 * first.
 */
package com.zaldemex.knx_home.knx

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager

import com.zaldemex.knx_home.KnxHomeApp
import com.zaldemex.knx_home.knx.client.BusMessageListener
import com.zaldemex.knx_home.knx.client.DeviceInfoClient
import com.zaldemex.knx_home.knx.client.ReadDatapoint
import com.zaldemex.knx_home.knx.client.StatusUpdateCallback
import com.zaldemex.knx_home.knx.handler.GroupAddressListener
import com.zaldemex.knx_home.model.GroupMonitorEvent
import com.zaldemex.knx_home.model.KnxDataPointType
import com.zaldemex.knx_home.model.KnxObject
import com.zaldemex.knx_home.model.State
import com.zaldemex.knx_home.utils.SingleLiveEvent
import com.orhanobut.logger.Logger

import java.net.InetSocketAddress
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.function.Consumer

import tuwien.auto.calimero.CloseEvent
import tuwien.auto.calimero.DetachEvent
import tuwien.auto.calimero.FrameEvent
import tuwien.auto.calimero.GroupAddress
import tuwien.auto.calimero.IndividualAddress
import tuwien.auto.calimero.KNXException
import tuwien.auto.calimero.datapoint.Datapoint
import tuwien.auto.calimero.datapoint.StateDP
import tuwien.auto.calimero.dptxlator.DPTXlator2ByteFloat
import tuwien.auto.calimero.dptxlator.DPTXlator8BitUnsigned
import tuwien.auto.calimero.dptxlator.DPTXlatorBoolean
import tuwien.auto.calimero.knxnetip.Discoverer
import tuwien.auto.calimero.knxnetip.servicetype.SearchResponse
import tuwien.auto.calimero.link.KNXNetworkLink
import tuwien.auto.calimero.link.KNXNetworkLinkIP
import tuwien.auto.calimero.link.NetworkLinkListener
import tuwien.auto.calimero.link.medium.TPSettings
import tuwien.auto.calimero.process.ProcessCommunicator
import tuwien.auto.calimero.process.ProcessCommunicatorImpl
import tuwien.auto.calimero.process.ProcessEvent
import tuwien.auto.calimero.process.ProcessListener

/**
 * Each new link registers this object as its listener, so a lost link arrives in linkClosed.
 */
object KnxConnection : NetworkLinkListener {

    private var initialized = false
    private var knxScheduler: ScheduledExecutorService? = null

    /**
     * On the first call, scheduleReconnectJob sees initialized as false, only sets the flag and
     * returns false, so the first connect runs right away on the calling thread. Later calls
     * change nothing. Because the flag is now set, a failing connect schedules timed retries from
     * then on.
     */
    fun initialize() {
        if (knxScheduler == null)
            // Three threads are shared by the read loop, the reconnect jobs and listener dispatch.
            knxScheduler = Executors.newScheduledThreadPool(3)
        if (!initialized) {
            if (!scheduleReconnectJob()) {
                connect()
            }
        }
    }

    private var link: KNXNetworkLink? = null
    private var processCommunicator: ProcessCommunicator? = null
    private var deviceInfoClient: DeviceInfoClient? = null
    private var statusUpdateCallback: StatusUpdateCallback? = null

    // Configuration
    private var responseTimeout: Int = 3
    /**
     * Milliseconds between the end of one read-loop run and the start of the next.
     */
    private var readingPause: Int = 50
    /**
     * Seconds before a reconnect attempt; zero or less turns automatic reconnect off.
     */
    private var autoReconnectPeriod: Int = 2
    /**
     * Compared with the count that ReadDatapoint increments before each attempt, so it bounds
     * attempts per queued read.
     */
    private var readRetriesLimit: Int = 2

    /**
     * The write loop ranges 0..2, but its catch rethrows from the second failure on, so at most
     * two writes are tried.
     */
    private const val MAX_SEND_ATTEMPTS = 2

    /**
     * Copy-on-write lets processEvent iterate while other threads register or unregister, without
     * a ConcurrentModificationException.
     */
    private val groupAddressListeners: MutableSet<GroupAddressListener> = CopyOnWriteArraySet()

    /**
     * The read loop takes one item per run; failed reads go back in at the tail.
     */
    private val readDatapoints: LinkedBlockingQueue<ReadDatapoint> = LinkedBlockingQueue()

    /**
     * Called once per matching listener with the fields copied from one process event.
     */
    fun interface ListenerNotification {
        fun apply(
            listener: BusMessageListener,
            source: IndividualAddress,
            destination: GroupAddress,
            asdu: ByteArray,
        )
    }

    /**
     * Updated with postValue because changes come from scheduler and link threads, not the main
     * thread.
     */
    private val _connectedState = MutableLiveData<State<Boolean>>()
    val connectedState: LiveData<State<Boolean>> get() = _connectedState

    private val _gaMonitor = MutableLiveData<GroupMonitorEvent>()
    val gaMonitor: LiveData<GroupMonitorEvent> get() = _gaMonitor

    private val _foundKnxDevices = SingleLiveEvent<State<List<Discoverer.Result<SearchResponse>>>>()
    val foundKnxDevices: SingleLiveEvent<State<List<Discoverer.Result<SearchResponse>>>>
        get() = _foundKnxDevices

    private val _errors = MutableLiveData<String>()
    val errors: LiveData<String> get() = _errors

    /**
     * Pending timed reconnect. While set, connectIfNotAutomatic leaves connecting to it. A
     * successful connect clears it, and a failed one replaces it.
     */
    private var connectJob: ScheduledFuture<*>? = null

    private var busJob: ScheduledFuture<*>? = null

    /**
     * Synchronized so the read loop, a reconnect job and a writer cannot open two links at once.
     * Returns true when already open or newly opened. Otherwise it posts the error, releases
     * everything and returns false.
     */
    @Synchronized
    internal fun connect(): Boolean {
        if (!isConnected()) {
            return try {
                // Cancels the old read loop and closes any half-open link left from before, so
                // nothing keeps using it.
                releaseConnection()

                Logger.d("Connecting to the KNX bus")
                _connectedState.postValue(State.loading())

                // establishConnection returns null when the IP or port setting is missing. The !!
                // then throws NullPointerException, which the generic catch treats like any failed
                // connect.
                val link = establishConnection()!!
                this.link = link
                val communicator: ProcessCommunicator = ProcessCommunicatorImpl(link)
                communicator.responseTimeout = responseTimeout
                communicator.addProcessListener(processListener)
                processCommunicator = communicator
                // Without this, a dropped link would never reach linkClosed and no reconnect would
                // be scheduled.
                link.addLinkListener(this)

                // Starts the read loop at once; releaseConnection cancels it on the next
                // disconnect or reconnect.
                busJob = knxScheduler!!.scheduleWithFixedDelay(
                    { readNextQueuedDatapoint() }, 0, readingPause.toLong(),
                    TimeUnit.MILLISECONDS,
                )

                _connectedState.postValue(State.success(true))
                Logger.d("Connected to KNX!")
                // Lets connectIfNotAutomatic connect directly again after a later loss.
                connectJob = null
                true
            } catch (e: KNXException) {
                _errors.postValue(e.message)
                Logger.e("Error connecting to the bus: " + e.message, e)
                // When a reconnect job itself fails here, it schedules the next one, so attempts
                // repeat every autoReconnectPeriod seconds until one succeeds.
                disconnect(e)
                scheduleReconnectJob()
                false
            } catch (e: InterruptedException) {
                _errors.postValue(e.message)
                Logger.e("Error connecting to the bus: %s", e.message, e)
                disconnect(e)
                scheduleReconnectJob()
                false
            } catch (e: Exception) {
                _errors.postValue(e.toString())
                Logger.wtf(e.toString())
                disconnect(e)
                scheduleReconnectJob()
                false
            }
        }
        return true
    }

    @Synchronized
    private fun connectIfNotAutomatic(): Boolean {
        if (!isConnected()) {
            return if (connectJob != null) false else connect()
        }
        return true
    }

    private fun establishConnection(): KNXNetworkLink? {
        // Host and port are stored as strings. A non-numeric port makes toInt throw
        // NumberFormatException, which lands in connect's generic catch.
        val prefs = PreferenceManager.getDefaultSharedPreferences(KnxHomeApp.applicationContext())
        val remoteIp = prefs.getString("knx_remote_ip", null)
        val remotePort = prefs.getString("knx_remote_port", null)

        return remoteIp?.let {
            remotePort?.let {
                // The local endpoint is left null, NAT mode is on and the medium is TP1.
                KNXNetworkLinkIP.newTunnelingLink(
                    null,
                    InetSocketAddress(remoteIp, remotePort.toInt()),
                    true,
                    TPSettings.TP1,
                )
            }
        }
    }

    /**
     * Returns whether a reconnect was scheduled. For example, with a period of 2, a failure at
     * time t leads to a new connect at t+2 s. With a period of 0, nothing is scheduled, but the
     * flag is still set.
     */
    private fun scheduleReconnectJob(): Boolean {
        if (initialized && autoReconnectPeriod > 0) {
            connectJob = knxScheduler!!.schedule<Boolean>(
                {connect()},
                autoReconnectPeriod.toLong(), TimeUnit.SECONDS
            )
            initialized = true
            return true
        }
        initialized = true
        return false
    }

    /**
     * A link object that exists but is closed counts as not connected, so connect rebuilds it.
     */
    private fun isConnected(): Boolean {
        val link = link
        if (link != null) {
            if (link.isOpen) {
                return true
            }
        }
        return false
    }


    /**
     * Both branches post the same empty error state whether or not an exception is given.
     */
    private fun disconnect(e: Exception?) {
        releaseConnection()
        if (e != null) {
            _connectedState.postValue(State.error(""))
        } else {
            _connectedState.postValue(State.error(""))
        }
    }

    private fun releaseConnection() {
        // The read loop is cancelled first, interrupting a running read, so it stops before the
        // link under it is closed.
        busJob = nullify(busJob, Consumer<ScheduledFuture<*>> { it.cancel(true) })
        deviceInfoClient = nullify(deviceInfoClient, null)
        link = nullify(link, Consumer(KNXNetworkLink::close))
        // The listener is removed before detach, so a detached communicator raises no more group
        // events.
        processCommunicator = nullify(
            processCommunicator,
            Consumer { it: ProcessCommunicator ->
                it.removeProcessListener(processListener)
                it.detach()
            },
        )
    }

    /**
     * Always returns null, so the caller's assignment clears its field. A null target or null
     * action skips the cleanup.
     */
    private fun <T> nullify(target: T?, lastWill: Consumer<T>?): T? {
        // The cleanup action runs before the reference is dropped.
        if (target != null && lastWill != null) {
            lastWill.accept(target)
        }
        return null
    }

    /**
     * Throws the last KNXException to the caller when both attempts fail.
     */
    fun writeToKNX(
        obj: KnxObject,
        value: String,
    ) {
        val processCommunicator = processCommunicator
        val link = link
        // Unlike the read loop, this does not connect when no link was ever built; it only logs
        // and returns.
        if (processCommunicator == null || link == null) {
            Logger.d(
                "Cannot write to the KNX bus (processCommunicator: %s, link: %s)",
                if (processCommunicator == null) "Not OK" else "OK",
                if (link == null) "Not OK"
                else (if (link.isOpen) "Open" else "Closed"),
            )
            return
        }

        // Reopens a closed link, unless a reconnect job is already pending.
        if (!connectIfNotAutomatic()) {
            return
        }

        val datapointId = getDptIdFromKnxObject(obj)
        // "0" marks an object type with no mapped DPT; nothing is sent.
        if (datapointId == "0") return

        var adjustedValue = value
        // Shutters use the step DPT: "UP" writes "decrease" and "DOWN" writes "increase" to
        // groupAddress1, and "STOP" writes "decrease" to groupAddress2. For example, a SHUTTER
        // with "DOWN" sends "increase" to groupAddress1. Any other value leaves the address null.
        val source: GroupAddress? = when (obj.objectType) {
            KnxDataPointType.SHUTTER -> {
                when (value) {
                    "UP" -> {
                        adjustedValue = "decrease"
                        GroupAddress(obj.groupAddress1)
                    }
                    "DOWN" -> {
                        adjustedValue = "increase"
                        GroupAddress(obj.groupAddress1)
                    }
                    "STOP" -> {
                        adjustedValue = "decrease"
                        GroupAddress(obj.groupAddress2)
                    }
                    else -> null
                }
            }
            else -> GroupAddress(obj.groupAddress1)
        }

        // The translator is chosen by datapointId, with main number 0 and no name.
        val datapoint = StateDP(source, null, 0, datapointId)

        // Trace: a failure at i=0 logs a warning and continues. A failure at i=1 logs and
        // rethrows. A success at either step breaks out.
        for (i in 0..MAX_SEND_ATTEMPTS) {
            try {
                processCommunicator.write(datapoint, adjustedValue)
                Logger.d(
                    "Wrote value '%s' to datapoint '%s' (%s. attempt).",
                    adjustedValue,
                    source,
                    i.toString(),
                )
                break
            } catch (e: KNXException) {
                if (i < 1) {
                    // The log shows the value as passed in, not the translated adjustedValue.
                    Logger.w(
                        "Value '%s' could not be sent to the KNX bus using datapoint '%s': %s. Will retry.",
                        value,
                        source,
                        e.localizedMessage,
                    )
                    continue
                }
                Logger.e(
                    "Value '%s' could not be sent to the KNX bus using datapoint '%s': %s. Giving up now.",
                    value,
                    source,
                    e.localizedMessage,
                )
                throw e
            }
        }
    }

    /**
     * Duplicates are dropped through contains, which uses ReadDatapoint's equals. The lock keeps
     * the check and add together against other callers, but the read loop's poll and re-add don't
     * take it.
     */
    fun readDatapoint(datapoint: Datapoint) {
        synchronized(this) {
            val readDatapoint: ReadDatapoint = ReadDatapoint(datapoint, readRetriesLimit)
            if (!readDatapoints.contains(readDatapoint)) {
                readDatapoints.add(readDatapoint)
            }
        }
    }

    /**
     * Runs on busJob and sends at most one read per run. With no link and no pending reconnect, it
     * connects itself. With a reconnect pending, the queue waits.
     */
    internal fun readNextQueuedDatapoint() {

        if (!connectIfNotAutomatic()) {
            return
        }

        val processCommunicator = processCommunicator
        if (processCommunicator == null) {
            return
        }

        val readDatapoint: ReadDatapoint? = readDatapoints.poll()
        if (readDatapoint != null) {
            // Counting before the attempt makes the limit bound attempts rather than failures.
            readDatapoint.incrementRetries()
            try {
                Logger.d(
                    "Sending a Group Read Request telegram for " + readDatapoint.datapoint!!.mainAddress,
                )
                // The communicator waits up to responseTimeout seconds for the answer.
                processCommunicator.read(readDatapoint.datapoint)
            } catch (e: KNXException) {
                // retry reading for x times
                if (readDatapoint.retries < readDatapoint.limit) {
                    // Re-adding at the tail lets the other queued reads go first before this one
                    // is retried.
                    readDatapoints.add(readDatapoint)
                    Logger.e(
                        "Could not read value for datapoint %s: %s. Going to retry.",
                        readDatapoint.datapoint!!.mainAddress,
                        e.message,
                    )
                } else {
                    Logger.e(
                        "Giving up reading datapoint %s, the number of maximum retries (%s) is reached.",
                        readDatapoint.datapoint!!.mainAddress,
                        readDatapoint.limit,
                    )
                }
            } catch (e: InterruptedException) {
                // The datapoint goes back to the queue, to be read after the interruption, and the
                // thread keeps its interrupt status.
                readDatapoints.add(readDatapoint)
                Thread.currentThread().interrupt()
                Logger.e("Interrupted sending KNX read request")
            }
        }
    }

    /**
     * Returns false when the listener was already registered, as Set.add does.
     */
    fun registerGroupAddressListener(listener: GroupAddressListener): Boolean {
        return groupAddressListeners.add(listener)
    }

    fun unregisterGroupAddressListener(listener: GroupAddressListener): Boolean {
        return groupAddressListeners.remove(listener)
    }

    /**
     * A close reported as a user request only posts the error state. Any other close of a link
     * that is no longer open also schedules a reconnect.
     */
    override fun linkClosed(closeEvent: CloseEvent?) {
        val link = link
        if (link != null && closeEvent != null) {
            if (!link.isOpen && closeEvent.initiator != CloseEvent.USER_REQUEST) {
                Logger.e(
                    "KNX link has been lost (reason: " + closeEvent.reason + " on object " + closeEvent.source + ")",
                )
                scheduleReconnectJob()
            }
            _connectedState.postValue(State.error(""))
        }
    }

    /**
     * Raw frames are ignored; group traffic reaches processListener instead.
     */
    override fun indication(e: FrameEvent?) {
    }

    override fun confirmation(e: FrameEvent?) {
    }

    /**
     * Added to each new communicator in connect and removed in releaseConnection.
     */
    private val processListener: ProcessListener = object : ProcessListener {
        override fun detached(e: DetachEvent) {
            Logger.d("The KNX network link was detached from the process communicator")
        }

        override fun groupWrite(e: ProcessEvent) {

            // The monitor tags writes with 2 and read responses with 1; read requests are not
            // posted to it.
            _gaMonitor.postValue(
                GroupMonitorEvent(
                    e.sourceAddr.toString(),
                    e.destination.toString(),
                    2,
                    e.asdu,
                ),
            )
            processEvent("Group Write", e) { listener: BusMessageListener, source: IndividualAddress, destination: GroupAddress, asdu: ByteArray ->
                listener.onGroupWrite(
                    null,
                    source,
                    destination,
                    asdu,
                )
            }
        }

        override fun groupReadRequest(e: ProcessEvent) {
            processEvent("Group Read Request", e) { listener: BusMessageListener, source: IndividualAddress, destination: GroupAddress, asdu: ByteArray ->
                listener.onGroupRead(
                    null,
                    source,
                    destination,
                    asdu,
                )
            }
        }

        override fun groupReadResponse(e: ProcessEvent) {

            _gaMonitor.postValue(
                GroupMonitorEvent(
                    e.sourceAddr.toString(),
                    e.destination.toString(),
                    1,
                    e.asdu,
                ),
            )

            processEvent("Group Read Response", e) { listener: BusMessageListener, source: IndividualAddress, destination: GroupAddress, asdu: ByteArray ->
                listener.onGroupReadResponse(
                    null, source,
                    destination, asdu,
                )
            }
        }
    }

    /**
     * Copies destination, source and ASDU, then schedules one zero-delay task per listener that
     * listens to the destination. Listener code thus runs on scheduler threads, and with three
     * threads, the order between listeners is not fixed.
     */
    private fun processEvent(
        task: String,
        event: ProcessEvent,
        action: ListenerNotification,
    ) {
        val destination = event.destination
        val sourceAddr = event.sourceAddr
        val asdu = event.asdu

        for (listener in groupAddressListeners) {
            if (listener.listensTo(destination)) {
                knxScheduler!!.schedule(
                    Runnable { action.apply(listener as BusMessageListener, sourceAddr, destination, asdu) }, 0,
                    TimeUnit.SECONDS,
                )
            }
        }
    }

    /**
     * Blocks the calling thread for about two seconds per search pass. It posts success even when
     * both passes find nothing. Errors go to both errors and foundKnxDevices.
     */
    fun searchKnxDevices() {
        try {
            _foundKnxDevices.postValue(State.loading())

            // Local host null and port 0, without NAT, asking for multicast responses.
            val discoverer = Discoverer(null, 0, false, true)
            discoverer.startSearch(2, true)

            var devices: MutableList<Discoverer.Result<SearchResponse>> = ArrayList()
            for (res in discoverer.searchResponses) {
                devices.add(res)
            }

            // A second two-second pass runs only when the first found nothing; its results are
            // added to the same list.
            if (devices.size == 0) {
                discoverer.startSearch(2, true)
                for (res in discoverer.searchResponses) {
                    devices.add(res)
                }
            }

            _foundKnxDevices.postValue(State.success(devices))

        } catch (e: KNXException) {
            _errors.postValue(e.toString())
            _foundKnxDevices.postValue(State.error(e.toString()))
        } catch (e: InterruptedException) {
            _errors.postValue(e.toString())
            _foundKnxDevices.postValue(State.error(e.toString()))
        }
    }

    /**
     * Maps an object type to a Calimero DPT id string, with "0" for unmapped types. For a SHUTTER,
     * "STATUS" selects 8-bit scaling, and any other additionalInfo selects the step DPT used by
     * writeToKNX.
     */
    fun getDptIdFromKnxObject(knxObject: KnxObject, additionalInfo: String = ""): String {
        return when (knxObject.objectType) {
            KnxDataPointType.DISPLAY_TEMPERATURE -> DPTXlator2ByteFloat.DPT_TEMPERATURE.id
            KnxDataPointType.EIGHT_BIT_GENERIC_SLIDER_SCALING,
            KnxDataPointType.DISPLAY_PERCENTAGE,
            -> DPTXlator8BitUnsigned.DPT_SCALING.id
            KnxDataPointType.ONE_BIT_GENERIC_SWITCH,
            KnxDataPointType.DISPLAY_ONE_BIT_GENERIC,
            -> DPTXlatorBoolean.DPT_BOOL.id
            KnxDataPointType.SHUTTER -> {
                if (additionalInfo == "STATUS") DPTXlator8BitUnsigned.DPT_SCALING.id
                else DPTXlatorBoolean.DPT_STEP.id
            }
            else -> {
                "0"
            }
        }
    }
}
