/*
 * Declares a client that reads raw bytes from a KNX device at an individual address: its
 * description, its interface-object properties or a range of its memory. It also reports whether
 * it is connected.
 */
package com.zaldemex.knx_home.knx.client;

import tuwien.auto.calimero.IndividualAddress;

public interface DeviceInfoClient {

    /**
     * Each read takes a waitForCon argument, and how it is used is left to implementations.
     */
    byte[] readDeviceDescription(final IndividualAddress d, final int descType,
                                 final boolean basicOnly, final long waitForCon);

    byte[] readDeviceProperties(final IndividualAddress d, final int objectIndex, final int propertyId, final int start,
                                final int elements, final boolean allowExtendedProperty, final long waitForCon);

    byte[] readDeviceMemory(final IndividualAddress d, final int memAddr, final int bytes, final boolean preventWrite,
                            final long waitForCon);

    public boolean isConnected();
}
