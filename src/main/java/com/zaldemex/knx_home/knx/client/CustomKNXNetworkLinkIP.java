/*
 * Extends Calimero's KNXNetworkLinkIP with a package-private constructor that passes the mode, an
 * existing KNXnetIP connection and the medium settings straight to the parent.
 */
package com.zaldemex.knx_home.knx.client;

import tuwien.auto.calimero.KNXException;
import tuwien.auto.calimero.knxnetip.KNXnetIPConnection;
import tuwien.auto.calimero.link.KNXNetworkLinkIP;
import tuwien.auto.calimero.link.medium.KNXMediumSettings;

public class CustomKNXNetworkLinkIP extends KNXNetworkLinkIP {

    /**
     * Mode codes for the constructor's first argument; this class does not check the value.
     */
    public static final int TUNNELING = 1;

    public static final int ROUTING = 2;

    CustomKNXNetworkLinkIP(final int mode, final KNXnetIPConnection connection, final KNXMediumSettings settings)
            throws KNXException, InterruptedException {
        super(mode, connection, settings);

    }
}
