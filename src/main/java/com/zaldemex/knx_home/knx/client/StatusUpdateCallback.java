/*
 * Marker interface with no methods; StatusUpdateCallbackImpl implements it.
 */
package com.zaldemex.knx_home.knx.client;

public interface StatusUpdateCallback {
}
