/* Stand-in for the CloudWise monitoring agent's SocketInjector (not served): passes each call
 * through to the InetAddress call it wraps. */
package com.cloudwise.agent.app.mobile.g2;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class SocketInjector {

    private SocketInjector() {
    }

    public static InetAddress getByName(String host) throws UnknownHostException {
        return InetAddress.getByName(host);
    }
}
