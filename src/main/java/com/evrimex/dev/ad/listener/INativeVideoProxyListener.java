package com.evrimex.dev.ad.listener;

/**
 * Native video events. No proxy of this build reports any yet.
 */
public interface INativeVideoProxyListener {
}
