package com.evrimex.dev.ad.listener;

/**
 * Native picture events. No proxy of this build reports any yet.
 */
public interface INativePictureProxyListener {
}
