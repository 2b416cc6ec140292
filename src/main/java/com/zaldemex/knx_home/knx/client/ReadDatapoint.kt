package com.zaldemex.knx_home.knx.client

import tuwien.auto.calimero.datapoint.Datapoint

/**
 * A queued read of a datapoint with its retry count. Two reads are equal when their datapoint is,
 * so the read queue holds each datapoint once.
 */
class ReadDatapoint(val datapoint: Datapoint?, val limit: Int) {
    var retries = 0
        private set

    fun incrementRetries() {
        retries++
    }

    override fun equals(other: Any?) = other is ReadDatapoint && other.datapoint == datapoint

    /**
     * A null datapoint hashes to 0, which matches equals treating two null datapoints as equal.
     */
    override fun hashCode() = datapoint.hashCode()
}
