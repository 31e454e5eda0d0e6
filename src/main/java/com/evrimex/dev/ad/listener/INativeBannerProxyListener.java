package com.evrimex.dev.ad.listener;

/**
 * Native banner events. No proxy of this build reports any yet.
 */
public interface INativeBannerProxyListener {
}
