package com.evrimex.dev.ad.listener.nor;

/**
 * Exit events. The channel's exit dialog ends the game itself, so nothing is reported yet.
 */
public interface IExitProxy {
}
