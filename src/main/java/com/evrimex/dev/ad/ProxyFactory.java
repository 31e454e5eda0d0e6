/*
 * Gives callers the channel's proxy collection through a static call to
 * ProxyAdCollection.getInstance(); the private constructor blocks instantiation.
 */
package com.evrimex.dev.ad;

import com.evrimex.dev.ad.proxy.nor.IProxyAdCollection;

/**
 * Hands Dayz the proxy collection of this channel.
 */
public final class ProxyFactory {

    private ProxyFactory() {
    }

    public static IProxyAdCollection getProxy() {
        return ProxyAdCollection.getInstance();
    }
}
