/*
 * Constants shared across the layer; the private constructor blocks instantiation.
 */
package com.evrimex.dev.function.config;

public final class Globals {

    /**
     * The code of every failure that the layer reports itself.
     */
    public static final int ERR_CODE = -1;

    private Globals() {
    }
}
