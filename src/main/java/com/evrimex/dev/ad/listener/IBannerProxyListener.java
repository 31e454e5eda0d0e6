package com.evrimex.dev.ad.listener;

/**
 * Banner events. No proxy of this build reports any yet.
 */
public interface IBannerProxyListener {
}
